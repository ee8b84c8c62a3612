/*
 * Moves files to and from a FileAgent-style HTTP service whose request metadata travels as an XML
 * string in an HTTP header named xmlData. The three upload overloads all lead into the one taking
 * an HttpEntity. That method builds the header with getHeader, POSTs the body to pubUrl plus
 * /FileUpload and checks the response header for a success code. downloadFromFileAgent POSTs a
 * header from getDownloadHeader to pubUrl plus /FileBreakDownload and buffers the whole response
 * body. generateFileId gives callers a fresh fileId, and each call opens and closes its own HTTP
 * client, so calls share no state.
 */
package com.ralvalor.pams.common.util;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * FileAgent 上传、下载工具
 * 
 *
 */
public class FileAgentUtils {

  /**
   * Value placed in the Sender element of every upload header.
   */
  public static final String SENDER = "jxsp";
    private static final Logger log = LoggerFactory.getLogger(FileAgentUtils.class);

    /**
     * 生成 Header
     * @param fileId
     * @param fileLen
     * @param fileType
     * @return
     */
    public static String getHeader(String fileId, long fileLen, String fileType) {
      // Fields are concatenated without XML escaping, so fileId and fileType must not contain
      // markup characters. fileLen is the byte count the server is told to expect, and StartPos is
      // always 0, so each upload sends the file from its first byte.
      return "<?xml version =\"1.0\" encoding =\"UTF-8\"?>"
              + "<Root><Version>20130327</Version>"
              + "<Sender>" + SENDER + "</Sender>"
              + "<FileID>" + fileId + "</FileID>"
              + "<FileLength>" + fileLen + "</FileLength>"
              + "<FileType>" + fileType + "</FileType>"
              + "<StartPos>0"
              + "</StartPos></Root>";
    }

    /**
     * 下载FileAgent Header
     * @param fileId
     * @return
     */
    public static String getDownloadHeader(String fileId) {
      // Unlike the upload header, this one carries a fixed Receiver element and a fixed FileRange
      // instead of a length; only fileId varies.
      return new StringBuilder()
              .append("<?xml version =\"1.0\" encoding =\"UTF-8\"?>")
              .append("<Root><Version>20130327</Version>")
              .append("<Receiver>test</Receiver>")
              .append("<FileID>"+fileId+"</FileID>")
              .append("<FileRange>0-A</FileRange></Root>")
              .toString();
    }


    /**
     * 上传FileAgent
     * @param file 要上传的文件
     * @param fileId 文件Id
     * @param pubUrl FileAgent发布地址
     * @throws IOException
     */
    public void uploadToFileAgent(MultipartFile file, String fileId, String pubUrl) throws IOException {
        InputStream fis = file.getInputStream();
        long size = file.getSize();
        // Streams straight from the multipart upload without buffering. The declared length comes
        // from getSize, so the entity and the header agree on the byte count.
        InputStreamEntity entity = new InputStreamEntity(fis, size);
        // Guava returns the text after the last dot, so report.pdf gives pdf, and it returns an
        // empty string when there is no dot; that value becomes FileType.
        String fileExtension = Files.getFileExtension(file.getOriginalFilename());
        uploadToFileAgent(fileId, pubUrl, size, entity, fileExtension);
    }

    /**
     * 上传FileAgent
     * @param fis
     * @param pubUrl
     * @throws IOException
     */
    public void uploadToFileAgent(InputStream fis,
                                  String fileName,
                                  String fileId,
                                  String pubUrl) throws IOException{
        // The stream's length is unknown, so the whole content is read into memory first. A 5 MB
        // stream costs 5 MB of heap, and the length is then exact for both the entity and the
        // header.
        byte[] bytes = ByteStreams.toByteArray(fis);
        int size = bytes.length;
        InputStreamEntity entity = new InputStreamEntity(new ByteArrayInputStream(bytes), size);
        String fileExtension = Files.getFileExtension(fileName);
        uploadToFileAgent(fileId, pubUrl, size, entity, fileExtension);
    }

    /**
     * 上传FileAgent
     * @param fileId
     * @param pubUrl FileAgent发布地址
     * @param size 文件大小
     * @param entity 文件流
     * @param fileExtension
     * @throws IOException
     */
    public void uploadToFileAgent(String fileId, String pubUrl, long size, HttpEntity entity, String fileExtension) throws IOException {
        // 上传
        pubUrl = pubUrl + "/FileUpload";

        // Built from the same size the entity was created with, so FileLength matches the body
        // actually sent.
        String header = getHeader(fileId, size, fileExtension);
        CloseableHttpClient httpClient = HttpClientBuilder.create().build();
        try {
            HttpPost post = new HttpPost(pubUrl);
            // The metadata goes in the xmlData request header, and the file bytes are the POST
            // body.
            post.setHeader("xmlData", header);
            post.setEntity(entity);
            HttpResponse response = httpClient.execute(post);

            // 判断是否上传成功
            Header rstHeader = response.getFirstHeader("xmlData");
            String responseXml = null;
            // The assignment inside the condition reads the header value only when the header
            // exists; an absent or blank header counts as failure.
            if (rstHeader == null || StringUtils.isBlank(responseXml = rstHeader.getValue())) {
                // 上传结果失败
                throw new IllegalStateException("上传文件失败：FileAgent响应无结果");
            }

            // 文件上传失败
            if (!responseXml.contains("<Code>00</Code>")) {
                // Success is decided by a plain substring test for the 00 code anywhere in the
                // response XML. Any other content throws, carrying the full response text.
                throw new IllegalStateException("上传文件失败：FileAgent响应失败" + responseXml);
            }
        } finally {
            // Runs on success and after either exception, so the client is released however the
            // call ends.
            httpClient.close();
        }
    }

    /**
     * 下载 FileAgent 获取二进制流
     * @param fileId
     * @param pubUrl
     */
    public byte[] downloadFromFileAgent(String fileId, String pubUrl) {
        pubUrl = pubUrl + "/FileBreakDownload";
        try {
            String header = getDownloadHeader(fileId);

            CloseableHttpClient httpClient = HttpClientBuilder.create().build();
            try {
                HttpPost post = new HttpPost(pubUrl);
                post.setHeader("xmlData", header);
                HttpResponse response = httpClient.execute(post);
                InputStream inputStream = response.getEntity().getContent();


                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n = 0;
                // Copies the body in 4096-byte chunks until read returns -1, so the whole file
                // ends up in memory; a 10 MB file yields a 10 MB array.
                while (-1 != (n = inputStream.read(buffer))) {
                    output.write(buffer, 0, n);
                }

                byte[] byteArray = output.toByteArray();
                inputStream.close();
                output.close();
                return byteArray;
            } finally {
                httpClient.close();
            }

        } catch (IOException e) {
            log.error("下载文件二进制流出错" + fileId + ":" + e.getMessage());
            e.printStackTrace();
            // Any IOException from the request or the read becomes a null return rather than an
            // exception, so callers must check for null.
            return null;
        }
    }

    /**
     * 生成不重复的文件名, 不包含扩展名
     * 按照 年-月-日_uuid 格式生成
     * @return
     */
    public static String generateFileId() {
        // Produces a yyyy-MM-dd day, an underscore, then the UUID's 32 hex digits with its four
        // dashes removed, 43 characters in all. Uniqueness rests on the random UUID; the day
        // prefix only groups names.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String uuid = UUID.randomUUID().toString().replaceAll("\\-", "");
        return dateTime + "_" + uuid;
    }
}
