/*
 * Models a reply envelope pairing the jsonrpc version string with an ArticleBean result; both
 * package-private fields start null.
 */
package pams.function.jingxin.jxgl.bean;

public class ResponseInformationBean {

    String jsonrpc;
    ArticleBean result;

    public String getJsonrpc() {
        return jsonrpc;
    }

    public void setJsonrpc(String jsonrpc) {
        this.jsonrpc = jsonrpc;
    }

    public ArticleBean getResult() {
        return result;
    }

    public void setResult(ArticleBean result) {
        this.result = result;
    }
}
