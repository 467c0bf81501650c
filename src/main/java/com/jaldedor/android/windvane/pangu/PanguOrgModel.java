/*
 * Holds nine string fields, each with a plain getter and setter and no validation or defaults.
 * PanguOrgTabModel carries one of these as appOrgDeptVO and a list of them as appOrgDeptVOList.
 * Each accessor first checks the static $ipChange hook and, if it is set, hands the call to
 * ipc$dispatch instead of reading or writing the field.
 */
package com.jaldedor.android.windvane.pangu;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class PanguOrgModel extends BaseModel {
    /**
     * Static hook shared by all instances. While it is non-null, every getter and setter below
     * returns or stores through ipc$dispatch and leaves the fields untouched.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Nothing in this class assigns a field except its own setter, so a new instance reads null
     * for all nine until they are set.
     */
    private String name;
    private String nickName;
    private String deptName;
    private String deptCode;
    private String levelCode;
    private String jobCode;
    private String jobName;
    private String orgCode;
    private String orgName;

    /**
     * Returns the stored value as is, null included. The other getters follow the same pattern for
     * their own field.
     */
    public String getName() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
        }
        return name;
    }

    /**
     * Stores the argument without trimming or null checks, replacing any earlier value. The
     * setters below do the same for their own fields.
     */
    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getNickName() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ca3bff75", new Object[]{this});
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82149a1", new Object[]{this, nickName});
            return;
        }
        this.nickName = nickName;
    }

    public String getDeptName() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("639abad3", new Object[]{this});
        }
        return deptName;
    }

    public void setDeptName(String deptName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9a99fa03", new Object[]{this, deptName});
            return;
        }
        this.deptName = deptName;
    }

    public String getDeptCode() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e1ded8b1", new Object[]{this});
        }
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e4d997e5", new Object[]{this, deptCode});
            return;
        }
        this.deptCode = deptCode;
    }

    public String getLevelCode() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5ddb88fe", new Object[]{this});
        }
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dfd352a0", new Object[]{this, levelCode});
            return;
        }
        this.levelCode = levelCode;
    }

    public String getJobCode() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("347ed065", new Object[]{this});
        }
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("625ec519", new Object[]{this, jobCode});
            return;
        }
        this.jobCode = jobCode;
    }

    public String getJobName() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b63ab287", new Object[]{this});
        }
        return jobName;
    }

    public void setJobName(String jobName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("181f2737", new Object[]{this, jobName});
            return;
        }
        this.jobName = jobName;
    }

    public String getOrgCode() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9dc5c71e", new Object[]{this});
        }
        return orgCode;
    }

    /**
     * Setting orgCode leaves orgName as it was. No pair of code and name fields is kept in step
     * here; each must be set separately.
     */
    public void setOrgCode(String orgCode) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("21f6a580", new Object[]{this, orgCode});
            return;
        }
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1f81a940", new Object[]{this});
        }
        return orgName;
    }

    public void setOrgName(String orgName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7b7079e", new Object[]{this, orgName});
            return;
        }
        this.orgName = orgName;
    }

    /**
     * Has no superclass calls to route, so it always throws InstantReloadException with the key,
     * its hash code and this class path.
     */
    public static Object ipc$super(PanguOrgModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/windvane/pangu/PanguOrgModel"));
    }
}
