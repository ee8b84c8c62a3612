/*
 * Reads a boolean result flag from a JSON reply.
 */
package pams.function.jingxin.jxgl.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped; a missing result leaves the primitive false.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class JxServiceNoResultBean {
    boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
