/*
 * Builds AutoDispatcherModel records fluently: instance takes the user ID, waybill number and
 * batch number, each with method stores one more value and returns the same builder, and build()
 * copies all stored values into a new model. The builder's fields mirror the model's one for one,
 * and any left unset stay null, including the two Boolean flags. Because the builder keeps its
 * state, calling build() twice gives two separate models with equal values, and a with call made
 * between them affects only the later model.
 */
package com.jaldedor.android.common.db.autodispatch;

/**
 * Final, and creatable only through instance, so the three identifying values are supplied at
 * creation; nothing here rejects null for them.
 */
public final class AutoDispatcherModelBuilder {

    private String userId;
    private String waybillNo;
    private String jvCode;
    private String unionCode;
    private String unionName;
    private String customerCode;
    private String customerName;
    private String batchNo;
    private String planId;
    private String planName;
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
    private Boolean doorOpen;
    private String doorOpenAddress;

    /**
     * Private so callers must go through instance and cannot skip the three required values.
     */
    private AutoDispatcherModelBuilder(String userId, String waybillNo, String batchNo) {
        this.userId = userId;
        this.waybillNo = waybillNo;
        this.batchNo = batchNo;
    }

    /**
     * Example: instance("u1", "W100", "B7").withAuto(true).build() yields a model with those three
     * values, auto set to Boolean.TRUE and every other field null.
     */
    public static AutoDispatcherModelBuilder instance(String userId, String waybillNo, String batchNo) {
        return new AutoDispatcherModelBuilder(userId, waybillNo, batchNo);
    }

    /**
     * Each with method overwrites any earlier value, so calling withJvCode twice keeps only the
     * last, and passing null clears it.
     */
    public AutoDispatcherModelBuilder withJvCode(String jvCode) {
        this.jvCode = jvCode;
        return this;
    }

    public AutoDispatcherModelBuilder withUnionCode(String unionCode) {
        this.unionCode = unionCode;
        return this;
    }

    public AutoDispatcherModelBuilder withUnionName(String unionName) {
        this.unionName = unionName;
        return this;
    }

    public AutoDispatcherModelBuilder withCustomerCode(String customerCode) {
        this.customerCode = customerCode;
        return this;
    }

    public AutoDispatcherModelBuilder withCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public AutoDispatcherModelBuilder withPlanId(String planId) {
        this.planId = planId;
        return this;
    }

    public AutoDispatcherModelBuilder withPlanName(String planName) {
        this.planName = planName;
        return this;
    }

    /**
     * Takes a Boolean so null can leave the flag unset; a literal true autoboxes to Boolean.TRUE.
     */
    public AutoDispatcherModelBuilder withAuto(Boolean auto) {
        this.auto = auto;
        return this;
    }

    public AutoDispatcherModelBuilder withMatchUnionCode(String matchUnionCode) {
        this.matchUnionCode = matchUnionCode;
        return this;
    }

    public AutoDispatcherModelBuilder withMatchUnionName(String matchUnionName) {
        this.matchUnionName = matchUnionName;
        return this;
    }

    public AutoDispatcherModelBuilder withMatchDepartId(String matchDepartId) {
        this.matchDepartId = matchDepartId;
        return this;
    }

    public AutoDispatcherModelBuilder withMatchPostmanId(String matchPostmanId) {
        this.matchPostmanId = matchPostmanId;
        return this;
    }

    public AutoDispatcherModelBuilder withMatchPostmanName(String matchPostmanName) {
        this.matchPostmanName = matchPostmanName;
        return this;
    }

    public AutoDispatcherModelBuilder withFirstCode(String firstCode) {
        this.firstCode = firstCode;
        return this;
    }

    public AutoDispatcherModelBuilder withSecondCode(String secondCode) {
        this.secondCode = secondCode;
        return this;
    }

    public AutoDispatcherModelBuilder withThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
        return this;
    }

    public AutoDispatcherModelBuilder withFourthCode(String fourthCode) {
        this.fourthCode = fourthCode;
        return this;
    }

    /**
     * Stored here as doorOpen and passed to AutoDispatcherModel.setDoorOpen, which writes the
     * model's isDoorOpen field.
     */
    public AutoDispatcherModelBuilder withDoorOpen(Boolean doorOpen) {
        this.doorOpen = doorOpen;
        return this;
    }

    public AutoDispatcherModelBuilder withDoorOpenAddress(String doorOpenAddress) {
        this.doorOpenAddress = doorOpenAddress;
        return this;
    }

    /**
     * Creates a fresh model on each call; a field added to both classes stays null on every built
     * model unless a matching setter call is added in this method.
     */
    public AutoDispatcherModel build() {
        AutoDispatcherModel model = new AutoDispatcherModel();
        model.setUserId(this.userId);
        model.setWaybillNo(this.waybillNo);
        model.setJvCode(this.jvCode);
        model.setUnionCode(this.unionCode);
        model.setUnionName(this.unionName);
        model.setCustomerCode(this.customerCode);
        model.setCustomerName(this.customerName);
        // batchNo arrives through instance yet is copied here with the rest; the order of these
        // calls does not matter because each writes a distinct field.
        model.setBatchNo(this.batchNo);
        model.setPlanId(this.planId);
        model.setPlanName(this.planName);
        model.setAuto(this.auto);
        model.setMatchUnionCode(this.matchUnionCode);
        model.setMatchUnionName(this.matchUnionName);
        model.setMatchDepartId(this.matchDepartId);
        model.setMatchPostmanId(this.matchPostmanId);
        model.setMatchPostmanName(this.matchPostmanName);
        model.setFirstCode(this.firstCode);
        model.setSecondCode(this.secondCode);
        model.setThirdCode(this.thirdCode);
        model.setFourthCode(this.fourthCode);
        // This is the only place the builder's doorOpen reaches the model, through the
        // DoorOpen-named setter.
        model.setDoorOpen(this.doorOpen);
        model.setDoorOpenAddress(this.doorOpenAddress);
        // Returned without validation; the builder keeps its values and can build again.
        return model;
    }
}
