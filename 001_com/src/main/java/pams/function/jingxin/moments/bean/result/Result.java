/*
 * Service reply wrapper that holds a status string and a paged payload. Callers treat only a
 * status equal to SUCCESS ("1") as success.
 */
package pams.function.jingxin.moments.bean.result;

/**
 * 结果体
 */
public class Result<T> {
    public static final String SUCCESS = "1";
    private String resultStatus;   //1 操作成功   0 操作失败
    private PageBean<T> Info;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public PageBean getInfo() {
        return Info;
    }

    public void setInfo(PageBean<T> info) {
        Info = info;
    }
}
