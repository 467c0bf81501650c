/*
 * Collects dispatch fields in a mutable builder and turns them into a database entity in build.
 * Callers start with instance, which fixes the user, waybill and batch values, then chain any of
 * the with methods, each of which stores one value and returns the same builder, and finish with
 * build. build creates a new entity on every call and copies each stored field into an entity
 * setter whose name differs from the field, so the pairing in build decides where each value is
 * kept. As in the data service, every method passes the call to the patch hook when one is
 * installed.
 */
package com.jaldedor.android.common.db.autodispatch;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.AutoDispatcherEntity;

public final class AutoDispatcherEntityBuilder {

    // Hot-patch hook: when set, each method forwards its call to the patch
    public transient static volatile IpChange $ipChange;

    /**
     * Set only by the constructor; build writes it through setTitle.
     */
    private String userId;

    /**
     * Set only by the constructor; build writes it through setType.
     */
    private String waybillNo;

    /**
     * Set only by the constructor; build writes it through setOwner, between the customer and plan
     * values.
     */
    private String batchNo;

    private String jvCode;

    private String unionCode;

    private String unionName;

    private String customerCode;

    private String customerName;

    private String planId;

    private String planName;

    /**
     * A boxed Boolean, so a builder that never calls withAuto passes null, not false, to
     * setEnabled.
     */
    private Boolean auto;

    private String matchUnionCode;

    private String matchUnionName;

    private String matchDepartId;

    private String matchPostmanId;

    private String matchPostmanName;

    private String firstCode;

    private String secondCode;

    private String thirdCode;

    private String fourthCode;

    /**
     * Also a boxed Boolean; without withDoorOpen, build passes null to setActive.
     */
    private Boolean doorOpen;

    private String doorOpenAddress;

    /**
     * Private, so builders come only from instance; the three identity values are fixed here and
     * every other field starts null.
     */
    private AutoDispatcherEntityBuilder(String userId, String waybillNo, String batchNo) {
        this.userId = userId;
        this.waybillNo = waybillNo;
        this.batchNo = batchNo;
    }

    /**
     * Static, so the patch gets only the three arguments and no receiver; without a patch, each
     * call returns a new builder.
     */
    public static AutoDispatcherEntityBuilder instance(String userId, String waybillNo, String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("7b158b1b", new Object[]{userId, waybillNo, batchNo});
        }

        return new AutoDispatcherEntityBuilder(userId, waybillNo, batchNo);
    }

    /**
     * Overwrites any earlier jvCode, so the last call before build wins; build stores it through
     * setCode.
     */
    public AutoDispatcherEntityBuilder withJvCode(String jvCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("d4aab1d3", new Object[]{this, jvCode});
        }

        this.jvCode = jvCode;
        return this;
    }

    /**
     * build stores this value through setCategory.
     */
    public AutoDispatcherEntityBuilder withUnionCode(String unionCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("ba560e54", new Object[]{this, unionCode});
        }

        this.unionCode = unionCode;
        return this;
    }

    /**
     * build stores this value through setSource.
     */
    public AutoDispatcherEntityBuilder withUnionName(String unionName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("a0016ad5", new Object[]{this, unionName});
        }

        this.unionName = unionName;
        return this;
    }

    /**
     * Despite the name, build passes this to setStatus.
     */
    public AutoDispatcherEntityBuilder withCustomerCode(String customerCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("85acc756", new Object[]{this, customerCode});
        }

        this.customerCode = customerCode;
        return this;
    }

    /**
     * build passes this to setRemark.
     */
    public AutoDispatcherEntityBuilder withCustomerName(String customerName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("6b5823d7", new Object[]{this, customerName});
        }

        this.customerName = customerName;
        return this;
    }

    /**
     * build passes this to setMobile.
     */
    public AutoDispatcherEntityBuilder withPlanId(String planId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("51038058", new Object[]{this, planId});
        }

        this.planId = planId;
        return this;
    }

    /**
     * build passes this to setAddress.
     */
    public AutoDispatcherEntityBuilder withPlanName(String planName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("36aedcd9", new Object[]{this, planName});
        }

        this.planName = planName;
        return this;
    }

    /**
     * Accepts null, which reaches setEnabled unchanged.
     */
    public AutoDispatcherEntityBuilder withAuto(Boolean auto) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("1e17f546", new Object[]{this, auto});
        }

        this.auto = auto;
        return this;
    }

    /**
     * The five match values go to setRegion, setCity, setDistrict, setDetail and setState, in the
     * order of these five methods.
     */
    public AutoDispatcherEntityBuilder withMatchUnionCode(String matchUnionCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("1c5a395a", new Object[]{this, matchUnionCode});
        }

        this.matchUnionCode = matchUnionCode;
        return this;
    }

    public AutoDispatcherEntityBuilder withMatchUnionName(String matchUnionName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("20595db", new Object[]{this, matchUnionName});
        }

        this.matchUnionName = matchUnionName;
        return this;
    }

    public AutoDispatcherEntityBuilder withMatchDepartId(String matchDepartId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("e7b0f25c", new Object[]{this, matchDepartId});
        }

        this.matchDepartId = matchDepartId;
        return this;
    }

    public AutoDispatcherEntityBuilder withMatchPostmanId(String matchPostmanId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("cd5c4edd", new Object[]{this, matchPostmanId});
        }

        this.matchPostmanId = matchPostmanId;
        return this;
    }

    public AutoDispatcherEntityBuilder withMatchPostmanName(String matchPostmanName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("b307ab5e", new Object[]{this, matchPostmanName});
        }

        this.matchPostmanName = matchPostmanName;
        return this;
    }

    /**
     * The four code levels go to setReason, setBatch, setNote and setLabel, first to fourth.
     */
    public AutoDispatcherEntityBuilder withFirstCode(String firstCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("98b307df", new Object[]{this, firstCode});
        }

        this.firstCode = firstCode;
        return this;
    }

    public AutoDispatcherEntityBuilder withSecondCode(String secondCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("7e5e6460", new Object[]{this, secondCode});
        }

        this.secondCode = secondCode;
        return this;
    }

    public AutoDispatcherEntityBuilder withThirdCode(String thirdCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("6409c0e1", new Object[]{this, thirdCode});
        }

        this.thirdCode = thirdCode;
        return this;
    }

    public AutoDispatcherEntityBuilder withFourthCode(String fourthCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("49b51d62", new Object[]{this, fourthCode});
        }

        this.fourthCode = fourthCode;
        return this;
    }

    /**
     * Accepts null, which reaches setActive unchanged.
     */
    public AutoDispatcherEntityBuilder withDoorOpen(Boolean doorOpen) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("edd828e5", new Object[]{this, doorOpen});
        }

        this.doorOpen = doorOpen;
        return this;
    }

    /**
     * build passes this to setExtra.
     */
    public AutoDispatcherEntityBuilder withDoorOpenAddress(String doorOpenAddress) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntityBuilder) change.ipc$dispatch("2f6079e3", new Object[]{this, doorOpenAddress});
        }

        this.doorOpenAddress = doorOpenAddress;
        return this;
    }

    /**
     * Each call makes a new entity from the current fields, so calling build twice gives two
     * separate entities with equal values, and later with calls do not change entities already
     * built.
     */
    public AutoDispatcherEntity build(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntity) change.ipc$dispatch("b12c8cac", new Object[]{this});
        }

        // Entity fields not set below keep whatever the entity's constructor gives them.
        AutoDispatcherEntity autoDispatcher = new AutoDispatcherEntity();
        autoDispatcher.setTitle(userId);
        autoDispatcher.setType(waybillNo);
        autoDispatcher.setCode(jvCode);
        autoDispatcher.setCategory(unionCode);
        autoDispatcher.setSource(unionName);
        autoDispatcher.setStatus(customerCode);
        autoDispatcher.setRemark(customerName);
        autoDispatcher.setOwner(batchNo);
        autoDispatcher.setMobile(planId);
        autoDispatcher.setAddress(planName);
        // Both Boolean values are passed as boxed objects, null included, with no default applied.
        autoDispatcher.setEnabled(auto);
        autoDispatcher.setRegion(matchUnionCode);
        autoDispatcher.setCity(matchUnionName);
        autoDispatcher.setDistrict(matchDepartId);
        autoDispatcher.setDetail(matchPostmanId);
        autoDispatcher.setState(matchPostmanName);
        autoDispatcher.setReason(firstCode);
        autoDispatcher.setBatch(secondCode);
        autoDispatcher.setNote(thirdCode);
        autoDispatcher.setLabel(fourthCode);
        autoDispatcher.setActive(doorOpen);
        autoDispatcher.setExtra(doorOpenAddress);
        return autoDispatcher;
    }
}
