/*
 * Carries a summary of address book state as three strings: the last synchronization time, the
 * person count and the department count.
 */
package pams.function.jingxin.addressbook.bean;

public class AddressBookCheckBean{
    /**
     * Kept as a string, so callers format and parse the time themselves.
     */
    private String maxUpdateTime;//最后同步时间
    private String personCount;//人员数量
    private String depCount;//部门数量
    public String getMaxUpdateTime() {
        return maxUpdateTime;
    }
    public void setMaxUpdateTime(String maxUpdateTime) {
        this.maxUpdateTime = maxUpdateTime;
    }
    public String getPersonCount() {
        return personCount;
    }
    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }
    public String getDepCount() {
        return depCount;
    }
    public void setDepCount(String depCount) {
        this.depCount = depCount;
    }
}
