/*
 * Answers JSON queries about video devices. The request text is parsed into a VideoReq. A
 * non-empty cardId returns one VideoBean as JSON. Otherwise a numeric latestTimestamp and integer
 * page settings are required, and the result is a JSON map of total, pageSum and rows. Each bad
 * input or empty result is reported by throwing RuntimeException with a message, never by
 * returning an error body.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.VideoBean;
import com.ralvalor.pams.scms.bean.VideoReq;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.VideoDeviceAPIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VideoDeviceAPIServiceImpl implements VideoDeviceAPIService {

    private static final Logger log = LoggerFactory.getLogger(VideoDeviceAPIServiceImpl.class);

    @Autowired
    private DeviceService deviceService;
    @Autowired
    private UserManageService userManageService;

    @Override
    public String queryVideoInfo(String queryCondition) {
        log.debug(queryCondition);
        // Util.readValue returning null for unparsable text is treated as a format error.
        VideoReq videoReq = Util.readValue(queryCondition, VideoReq.class);
        if (videoReq == null) {
            throw new RuntimeException("请求参数格式有误！");
        }

        // A non-empty cardId takes precedence, and the timestamp and paging fields are then
        // ignored.
        if (videoReq.getCardId() != null && videoReq.getCardId().length() > 0) {
            VideoBean videoBean = queryByCardId(videoReq.getCardId());
            return Util.toJsonStr(videoBean);
        } else {
            String latestTimestamp = videoReq.getLatestTimestamp();
            String pageNum = videoReq.getPageNum();
            String pageSize = videoReq.getPageSize();
            // Example list request: latestTimestamp "123", pageNum "1", pageSize "20". A missing
            // pageNum reaches Integer.parseInt(null), which throws NumberFormatException, so it
            // gets the paging error message.
            if (latestTimestamp == null || latestTimestamp.length() < 1) {
                throw new RuntimeException("请求参数格式有误！");
            }
            try {
                // Parsed here only to validate; queryList parses it again.
                Long.parseLong(latestTimestamp);
            } catch (NumberFormatException e1) {
                log.error("页码转换异常", e1);
                throw new RuntimeException("请求参数格式有误，时间戳格式错误！");
            }

            Page page = new Page();
            try {
                page.setPage(Integer.parseInt(pageNum));
                page.setRp(Integer.parseInt(pageSize));
            } catch (NumberFormatException e) {
                log.error("页码转换异常", e);
                throw new RuntimeException("请求参数格式有误，页码或每页数量错误！");
            }

            // total and pageSum are read from page after the query, so they reflect whatever
            // queryVideoDeviceList set on it.
            List<VideoBean> videoList = queryList(videoReq, page);
            Map<String, Object> rst = new HashMap<>();
            rst.put("total", page.getTotal());
            rst.put("pageSum", page.getPageCount());
            rst.put("rows", videoList);

            return Util.toJsonStr(rst);
        }
    }

    /**
     * An unknown card id throws instead of returning an empty bean. The person is found through
     * the device's personId, and the device timestamp is sent as a decimal string.
     */
    private VideoBean queryByCardId(String cardId) {
        Device device = deviceService.getByCardNO(cardId);
        if (device == null) {
            throw new RuntimeException("未查询到对应记录信息！");
        }
        VideoBean videoBean = new VideoBean();
        Person person = userManageService.queryPersonById(device.getPersonId());
        videoBean.setCode(person.getCode());
        videoBean.setDepartment(person.getDepartment().getName());
        videoBean.setDeviceID(device.getVideoDeviceNO());
        videoBean.setFlag(device.getVideoDeviceOpenState());
        videoBean.setName(person.getName());
        videoBean.setTimestamp(Long.toString(device.getTimestamp()));
        return videoBean;
    }

    /**
     * A null or empty result throws "no record" rather than returning empty rows. Each device
     * triggers its own person lookup.
     */
    private List<VideoBean> queryList(VideoReq videoReq, Page page) {
        List<Device> list = deviceService.queryVideoDeviceList(Long.parseLong(videoReq.getLatestTimestamp()), page);
        if (list == null || list.isEmpty()) {
            throw new RuntimeException("未查询到对应记录信息！");
        }
        List<VideoBean> vl = new ArrayList<VideoBean>();
        for (Device device : list) {
            VideoBean videoBean = new VideoBean();
            Person person = userManageService.queryPersonById(device.getPersonId());
            videoBean.setCode(person.getCode());
            videoBean.setDepartment(person.getDepartment().getName());
            videoBean.setDeviceID(device.getVideoDeviceNO());
            videoBean.setFlag(device.getVideoDeviceOpenState());
            videoBean.setName(person.getName());
            videoBean.setTimestamp(Long.toString(device.getTimestamp()));
            vl.add(videoBean);
        }
        return vl;
    }

}
