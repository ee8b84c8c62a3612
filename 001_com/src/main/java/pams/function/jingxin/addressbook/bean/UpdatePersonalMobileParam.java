/*
 * Holds the two inputs for changing a person's mobile number: the person's id and the new number.
 */
package pams.function.jingxin.addressbook.bean;

public class UpdatePersonalMobileParam {
    private String personId;
    private String newMobile;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getNewMobile() {
        return newMobile;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }
}
