package com.torrerio.liuzhou.bean.regist;

/**
 * The account to register. Gson writes it as the body of the user.json call, so the field names
 * are the keys the service expects; null fields are left out.
 */
public class UserInfo {
    /**
     * The field names are the JSON keys. Renaming a field changes the request body unless a
     * serialized name is added.
     */
    private String username;
    private String loginname;
    private String depid;       //部门id
    private String userphone;
    private String loginpwd;
    private String useremail;
    private String userlevel;
    private String submanager;
    private String userstate;
    private String accredit;
    private String descinfo;

    /**
     * username is the only field with a getter. The others are only set from Java and read by
     * Gson.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void setLoginpwd(String loginpwd) {
        this.loginpwd = loginpwd;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }

    public void setSubmanager(String submanager) {
        this.submanager = submanager;
    }

    public void setUserstate(String userstate) {
        this.userstate = userstate;
    }

    public void setAccredit(String accredit) {
        this.accredit = accredit;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }
}
