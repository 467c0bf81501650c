/*
 * Builds a vertical form with one row for each param of the selected reason model. realAddView
 * picks the row type from each param's type string, tags the row with that param and prefills it
 * from a saved waybill description or, failing that, from local scan data. Clicks on rows go out
 * through ZtoInputDescViewCallBack, and the caller sends the picked results back through
 * setOptionSelect, setSelectedAddress, setSelectedTime and setScanResult. handleInput then walks
 * the same params in order and finds each row by its tag. It validates the row, then collects the
 * values into inputLists and problemAddressParam before reporting them. setParams or realAddView
 * must run before handleInput, because both walk selectReasonModel.
 */
package com.jaldedor.android.operate.widget.problem;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.model.ProblemAddressParam;
import com.jaldedor.android.operate.model.ProblemScanLocalModel;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ZtoProblemInputDescView
 */
public class ZtoProblemInputDescView extends LinearLayout implements ProblemAddressInputView.ProblemAddressInputViewCallback, ProblemOptionsSelectView.ProblemOptionSelectViewCallback, ProblemTimeSelectView.ProblemTimeSelectViewCallback {
    public static transient /* synthetic */ IpChange $ipChange;
    private static final String TAG = ZtoProblemInputDescView.class.getSimpleName();


    /**
     * Type strings are compared with String.equals in the switch statements, so matching is exact
     * and case-sensitive.
     */
    public final static String TYPE_TEXT = "text"; //文本（输入框）
    public final static String TYPE_SITE = "site";
    public final static String TYPE_ADDRESS_PHONE = "addrPhone"; //（联系方式）
    public final static String TYPE_ADDRESS_NAME = "addrName"; //（联系人）
    public final static String TYPE_ADDRESS_DETAIL ="addrDetail"; //（详细地址）
    public final static String TYPE_ADDRESS_AREA = "addrArea"; //（省市区）
    public final static String TYPE_ADDRESS_CONTACT = "addrConcat";
    public final static String TYPE_ADDRESS_CONTACT_OPTIONAL = "addrConcatOptional"; //非必选

    /**
     * May stay null; every use is null-checked, so rows still render and validate without a
     * listener, but nothing is submitted.
     */
    private ZtoInputDescViewCallBack callBack;

    public final static String TYPE_SELECT = "select";  //下拉选择
    public final static String TYPE_TIME = "time"; //下拉选择-时间

    /**
     * Replaced by a new list on each handleInput call. It holds only the non-address values, in
     * param order.
     */
    public List<ProblemTypeAndReasonModel.ParamsDTO> inputLists;
    /**
     * Replaced on each handleInput call. It gathers the area selection plus the detail, phone and
     * name inputs, which are kept out of inputLists.
     */
    public ProblemAddressParam problemAddressParam;
    /**
     * Points to the most recently added address row. It stays null until one is built, and while
     * null setSelectedAddress does nothing.
     */
    private ProblemAddressInputView problemAddressInputView;
    /**
     * Points to the most recently added time row. handleInput reads it directly, and
     * setSelectedTime writes to it.
     */
    private ProblemTimeSelectView problemTimeSelectView;
    /**
     * Its params list drives both building the rows and collecting them, so the two passes see the
     * same params in the same order.
     */
    private ProblemTypeAndReasonModel selectReasonModel;

    public ZtoProblemInputDescView(Context context) {
        this(context, null);
        setOrientation(VERTICAL);
    }

    public ZtoProblemInputDescView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZtoProblemInputDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Implemented by the host screen, which opens the pickers and scanner and receives the
     * validated result.
     */
    public interface ZtoInputDescViewCallBack{
        void onScanClick(String code);

        void onInputSubmit(List<ProblemTypeAndReasonModel.ParamsDTO> inputLists, ProblemAddressParam problemAddressParam);

        void onAddressSelect();

        void onTimeSelect();

        void onOptionSelect(ProblemTypeAndReasonModel.ParamsDTO paramsDTO);
    }

    public void setCallBack(ZtoInputDescViewCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * 页面初始化
     * 控制哪些type需要显示什么View
     * @param problemInfoLocalModel 问题基本信息
     */
    public void setParams(ProblemScanLocalModel problemInfoLocalModel, ProblemScanWaybillModel problemDescModel) {
        // The local model's reason is only a fallback; realAddView prefers the description's
        // reason when a description is given.
        ProblemTypeAndReasonModel reasonModel = problemInfoLocalModel.getSelectReasonModel();
        realAddView(problemInfoLocalModel, problemDescModel, reasonModel);
    }

    /**
     * 页面初始化
     * @param problemInfoLocalModel 问题基本信息
     */
    public void realAddView(ProblemScanLocalModel problemInfoLocalModel, ProblemScanWaybillModel problemDescModel, ProblemTypeAndReasonModel reasonModel) {
        // When a description is present but has no reason model, selectReasonModel keeps the value
        // it had from any earlier call.
        if (problemDescModel!=null){
            if (problemDescModel.getReasonModel()!=null){
                this.selectReasonModel = problemDescModel.getReasonModel();
            }
        }else{
            this.selectReasonModel = reasonModel;
        }
        // Clears old rows so a repeated call does not stack duplicates. It also stops
        // findViewWithTag from matching a stale row.
        if (getChildCount() > 0){
            removeAllViews();
        }
        XNLog.d(TAG, "setParams");
        if (selectReasonModel!=null && selectReasonModel.getParams()!=null && !selectReasonModel.getParams().isEmpty()){
            for (ProblemTypeAndReasonModel.ParamsDTO paramsDTO : selectReasonModel.getParams()) {
                // A param whose type is null makes this String switch throw NullPointerException.
                switch (paramsDTO.getType()){
                    // TEXT, SITE, DETAIL, PHONE and NAME fall through to the same text row. A type
                    // matched by no case gets no row, so handleInput also skips that param.
                    case TYPE_TEXT:
                        //需要弹输入框
                    case TYPE_ADDRESS_DETAIL: //地址详细
                    case TYPE_ADDRESS_PHONE: //联系方式
                    case TYPE_ADDRESS_NAME:
                    case TYPE_SITE:
                        //单号和文本都需要弹输入框
                        addInputView(paramsDTO , problemDescModel, problemInfoLocalModel);
                        break;
                    case TYPE_ADDRESS_CONTACT:
                    case TYPE_ADDRESS_CONTACT_OPTIONAL: //非必选
                    case TYPE_ADDRESS_AREA: //省市区
                        addAddressSelectView(paramsDTO , problemDescModel, problemInfoLocalModel);
                        break;
                    case TYPE_SELECT: //下拉选择
                        addOptionSelectView(paramsDTO, problemDescModel, problemInfoLocalModel);
                        break;
                    case TYPE_TIME: //时间选择
                        addTimeSelectView(paramsDTO, problemDescModel, problemInfoLocalModel);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 添加输入框View
     */
    private void addInputView(ProblemTypeAndReasonModel.ParamsDTO paramsDTO, ProblemScanWaybillModel problemDescModel, ProblemScanLocalModel problemInfoLocalModel){
        ProblemInputView inputView = new ProblemInputView(getContext());
        // The tag is the lookup key for handleInput, setOptionSelect and setScanResult.
        inputView.setTag(paramsDTO);
        inputView.setNameAndHint(paramsDTO);
        // Reports the param's code; the host is expected to pass that same code back as the
        // content argument of setScanResult.
        inputView.setOnScanClickListener(() -> {
            if (callBack!=null){
                callBack.onScanClick(paramsDTO.getCode());
            }
        });
        // A saved description takes priority. Local data is used only when isDescUseInType is true
        // and the local model has either an abnormal version or input lists.
        if (problemDescModel!=null){
            // Detail, phone and name are read from the address info rather than from the attribute
            // list.
            if (paramsDTO.getType().equals(TYPE_ADDRESS_DETAIL) || paramsDTO.getType().equals(TYPE_ADDRESS_PHONE) || paramsDTO.getType().equals(TYPE_ADDRESS_NAME)){
                handleInputViewData(inputView, paramsDTO, problemDescModel.getAddressInfo(),null);
            }else{
                List<ProblemTypeAndReasonModel.ParamsDTO> paramsDTOList = problemDescModel.getAttributes();
                if (paramsDTOList!=null && !paramsDTOList.isEmpty()){
                    for (ProblemTypeAndReasonModel.ParamsDTO oldParamsDTO : paramsDTOList) {
                        // Old values are matched by type and code, and the first match wins.
                        if (oldParamsDTO.getType().equals(paramsDTO.getType()) && TextUtils.equals(oldParamsDTO.getCode(), paramsDTO.getCode())){
                            handleInputViewData(inputView, paramsDTO, problemDescModel.getAddressInfo(), oldParamsDTO);
                            break;
                        }
                    }
                }
            }
        }else{
            // Same split as above, but the values come from the local model's address param and
            // input lists.
            if (problemInfoLocalModel!=null && problemInfoLocalModel.isDescUseInType() && (problemInfoLocalModel.getAbnormalVersion()!=null || problemInfoLocalModel.getInputLists()!=null)){
                if (paramsDTO.getType().equals(TYPE_ADDRESS_DETAIL) || paramsDTO.getType().equals(TYPE_ADDRESS_PHONE) || paramsDTO.getType().equals(TYPE_ADDRESS_NAME)){
                    handleInputViewData(inputView, paramsDTO, problemInfoLocalModel.getProblemAddressParam(),null);
                }else{
                    List<ProblemTypeAndReasonModel.ParamsDTO> paramsDTOList = problemInfoLocalModel.getInputLists();
                    if (paramsDTOList!=null && !paramsDTOList.isEmpty()){
                        for (ProblemTypeAndReasonModel.ParamsDTO oldParamsDTO : paramsDTOList) {
                            if (oldParamsDTO.getType().equals(paramsDTO.getType()) && TextUtils.equals(oldParamsDTO.getCode(), paramsDTO.getCode())){
                                handleInputViewData(inputView, paramsDTO, problemInfoLocalModel.getProblemAddressParam(), oldParamsDTO);
                                break;
                            }

                        }
                    }
                }
            }
        }
        // Phone rows get a numeric keyboard; this is applied after any prefill.
        if (paramsDTO.getType().equals(TYPE_ADDRESS_PHONE)){
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Every row type uses the full width and a fixed height of 50dp, converted to pixels.
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 50)));
    }

    /**
     * 添加下拉选择View
     */
    private void addOptionSelectView(ProblemTypeAndReasonModel.ParamsDTO paramsDTO, ProblemScanWaybillModel problemDescModel, ProblemScanLocalModel problemInfoLocalModel){
        ProblemOptionsSelectView problemOptionsSelectView = new ProblemOptionsSelectView(getContext());
        problemOptionsSelectView.setTag(paramsDTO);
        // The description's attributes are passed on even when null; handleOptionViewData then
        // falls back to the hint.
        if (problemDescModel!=null){
            List<ProblemTypeAndReasonModel.ParamsDTO> paramsDTOList = problemDescModel.getAttributes();
            handleOptionViewData(problemOptionsSelectView, paramsDTOList, paramsDTO);
        }else{
            if (problemInfoLocalModel!=null && problemInfoLocalModel.isDescUseInType() && problemInfoLocalModel.getInputLists()!=null){
                List<ProblemTypeAndReasonModel.ParamsDTO> paramsDTOList = problemInfoLocalModel.getInputLists();
                handleOptionViewData(problemOptionsSelectView, paramsDTOList, paramsDTO);
            }else{
                // Neither source applies, so only the hint from the param is shown.
                problemOptionsSelectView.setHint(paramsDTO);
            }
        }
        // Clicks come back through onOptionSelectClick and are forwarded to the host.
        problemOptionsSelectView.setCallback(this);
        addView(problemOptionsSelectView, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 50)));
    }

    /**
     * 处理下拉选择类型数据
     */
    private void handleOptionViewData(ProblemOptionsSelectView problemOptionsSelectView, List<ProblemTypeAndReasonModel.ParamsDTO> paramsDTOList, ProblemTypeAndReasonModel.ParamsDTO paramsDTO) {
        // Rebuilds the chosen option from the saved attribute, using value as the option code and
        // valueLabel as its label. This mirrors how handleInput stores an option. For example, a
        // saved value "A" with label "Alpha" restores the option code "A" labelled "Alpha".
        ProblemTypeAndReasonModel.ParamsDTO oldParamsDTO =null;
        if (paramsDTOList!=null && !paramsDTOList.isEmpty()){
            for (ProblemTypeAndReasonModel.ParamsDTO temp : paramsDTOList) {
                // The first saved SELECT attribute with the same code is used.
                if (temp.getType().equals(TYPE_SELECT) && TextUtils.equals(temp.getCode(), paramsDTO.getCode())){
                    oldParamsDTO = temp;
                    break;
                }

            }
        }
        if (oldParamsDTO == null){
            problemOptionsSelectView.setHint(paramsDTO);
        }else{
            ProblemTypeAndReasonModel.ParamsDTO.OptionsDTO optionsDTO = new ProblemTypeAndReasonModel.ParamsDTO.OptionsDTO();
            optionsDTO.setCode(oldParamsDTO.getValue());
            optionsDTO.setLabel(oldParamsDTO.getValueLabel());
            problemOptionsSelectView.handleOldData(optionsDTO, oldParamsDTO);
        }
    }

    /**
     * 添加时间选择View
     */
    private void addTimeSelectView(ProblemTypeAndReasonModel.ParamsDTO paramsDTO, ProblemScanWaybillModel problemDescModel, ProblemScanLocalModel problemInfoLocalModel){
        // Overwrites the field, so only the last time row is reachable through it.
        problemTimeSelectView = new ProblemTimeSelectView(getContext());
        if (problemDescModel != null){
            List<ProblemTypeAndReasonModel.ParamsDTO> paramsDTOList = problemDescModel.getAttributes();
            if (paramsDTOList!=null && !paramsDTOList.isEmpty()){
                for (ProblemTypeAndReasonModel.ParamsDTO temp : paramsDTOList) {
                    // Prefill takes the first saved TIME attribute whatever its code, and passes
                    // its stored value as is.
                    if (temp.getType().equals(TYPE_TIME)){
                        problemTimeSelectView.handleOldTIme(temp.getValue());
                        break;
                    }

                }
            }
        }else{
            // Unlike text rows, this branch does not also require an abnormal version or input
            // lists.
            if (problemInfoLocalModel!=null && problemInfoLocalModel.isDescUseInType()){
                List<ProblemTypeAndReasonModel.ParamsDTO> paramsDTOList = problemInfoLocalModel.getInputLists();
                if (paramsDTOList!=null && !paramsDTOList.isEmpty()){
                    for (ProblemTypeAndReasonModel.ParamsDTO temp : paramsDTOList) {
                        if (temp.getType().equals(TYPE_TIME)){
                            problemTimeSelectView.handleOldTIme(temp.getValue());
                            break;
                        }

                    }
                }
            }
        }
        problemTimeSelectView.setTag(paramsDTO);
        problemTimeSelectView.setCallback(this);
        addView(problemTimeSelectView, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 50)));
    }

    /**
     * 省市区-选择收货人详细信息
     */
    private void addAddressSelectView(ProblemTypeAndReasonModel.ParamsDTO paramsDTO, ProblemScanWaybillModel problemDescModel ,ProblemScanLocalModel problemInfoLocalModel){
        // Overwrites the field, so with several address params only the last row is kept in it.
        problemAddressInputView = new ProblemAddressInputView(getContext());
        problemAddressInputView.setTag(paramsDTO);
        problemAddressInputView.setCallback(this);
        if (problemDescModel!=null){
            ProblemAddressParam addressParam = problemDescModel.getAddressInfo();
            if (addressParam!=null){
                // Restores the province, city and country names together with their ids from the
                // saved address info.
                problemAddressInputView.setSelectedAddress(addressParam.getProvinceName(),addressParam.getProvinceId(),
                        addressParam.getCityName(),addressParam.getCityId(),addressParam.getCountryName(),addressParam.getCountryId());
            }

        }else if (problemInfoLocalModel!=null && problemInfoLocalModel.isDescUseInType()){
            if (problemInfoLocalModel.getProblemAddressParam()!=null){
                ProblemAddressParam problemAddressParam = problemInfoLocalModel.getProblemAddressParam();
                problemAddressInputView.setSelectedAddress(problemAddressParam.getProvinceName(), problemAddressParam.getProvinceId(), problemAddressParam.getCityName(), problemAddressParam.getCityId(), problemAddressParam.getCountryName(), problemAddressParam.getCountryId());
            }
        }
        addView(problemAddressInputView, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 50)));
    }

    /**
     * 处理输入框类型数据
     */
    private void handleInputViewData(ProblemInputView inputView, ProblemTypeAndReasonModel.ParamsDTO paramsDTO, ProblemAddressParam addressParam, ProblemTypeAndReasonModel.ParamsDTO oldParamsDTO) {
        // TEXT and SITE rows use the matching old attribute's value. DETAIL, PHONE and NAME rows
        // read the address param instead. A null source leaves the row empty.
        switch (paramsDTO.getType()){
            case TYPE_TEXT:
                if (oldParamsDTO!=null){
                    inputView.setText(oldParamsDTO.getValue());
                }
                break;
            case TYPE_SITE:
                if (oldParamsDTO!=null){
                    inputView.setText(oldParamsDTO.getValue());
                }
                break;
            case TYPE_ADDRESS_DETAIL: //地址详细
                if (addressParam!=null){
                    inputView.setText(addressParam.getAddress());
                }
                break;
            case TYPE_ADDRESS_PHONE: //联系方式
                if (addressParam!=null){
                    inputView.setText(addressParam.getPhone());
                }
                break;
            case TYPE_ADDRESS_NAME: //收货人
                if (addressParam!=null){
                    inputView.setText(addressParam.getName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置下拉选择
     */
    public void setOptionSelect(BottomSelectedModel itemData, ProblemTypeAndReasonModel.ParamsDTO paramsDTO, int index) {
        // Finds the row whose tag equals paramsDTO. Because of this, the host must pass back the
        // param it received in onOptionSelect.
        View view = findViewWithTag(paramsDTO);
        if (view!=null){
            if (view instanceof ProblemOptionsSelectView){
                ProblemOptionsSelectView problemOptionsSelectView = (ProblemOptionsSelectView) view;
                // index must be within the range of paramsDTO.getOptions(), or get throws
                // IndexOutOfBoundsException.
                problemOptionsSelectView.setOptionSeleted(paramsDTO.getOptions().get(index));
            }
        }
    }

    /**
     * 提交最终数据
     */
    public void handleInput(){
        // Once a row fails, the loop exits at the start of the next pass. As a result only the
        // first failing row shows a toast and nothing is submitted. The public fields may still
        // hold the partial data collected before the failure.
        boolean checkReuslt = true;
        inputLists = new ArrayList<>();
        problemAddressParam = new ProblemAddressParam();
        if (selectReasonModel!=null && selectReasonModel.getParams()!=null && !selectReasonModel.getParams().isEmpty()){
            for (ProblemTypeAndReasonModel.ParamsDTO paramsDTO : selectReasonModel.getParams()) {
                if (!checkReuslt){
                    break;
                }
                View view = findViewWithTag(paramsDTO);
                // Params without a row, such as unknown types, are skipped silently.
                if (paramsDTO!=null && view!=null){
                    if (view instanceof ProblemInputView){
                        checkReuslt = handleTextTypeInput(view, paramsDTO);
                    }else if (view instanceof ProblemAddressInputView){
                        // A required area counts as filled when the province name is set. The
                        // value is read from the field, not from the view found here.
                        if (paramsDTO.isMust() && TextUtils.isEmpty(problemAddressInputView.getProvinceName())){
                            checkReuslt = false;
                            CustomToast.showNewTopToast("请补充省市区", null, 0);
                            continue;
                        }
                        problemAddressParam.setCode(paramsDTO.getCode());
                        problemAddressParam.setProvinceName(problemAddressInputView.getProvinceName());
                        problemAddressParam.setProvinceId(problemAddressInputView.getProvinceId());
                        problemAddressParam.setCityName(problemAddressInputView.getCityName());
                        problemAddressParam.setCityId(problemAddressInputView.getCityId());
                        // The country name and id are filled from the row's getAddress and
                        // getAreaId values.
                        problemAddressParam.setCountryName(problemAddressInputView.getAddress());
                        problemAddressParam.setCountryId(problemAddressInputView.getAreaId());
                        problemAddressParam.setType(paramsDTO.getType());
                    }else if (view instanceof ProblemTimeSelectView){
                        if (paramsDTO.isMust() && TextUtils.isEmpty(problemTimeSelectView.getSelectedTime())){
                            checkReuslt = false;
                            CustomToast.showNewTopToast("请选择时间", null, 0);
                            continue;
                        }
                        // An optional time left empty is not added to inputLists.
                        if (TextUtils.isEmpty(problemTimeSelectView.getSelectedTime())){
                            continue;
                        }
                        ProblemTypeAndReasonModel.ParamsDTO paramsDTO1 = new ProblemTypeAndReasonModel.ParamsDTO();
                        paramsDTO1.setType(paramsDTO.getType());
                        // The submitted value is the selected text with ":00" appended, so a
                        // selection S is sent as S + ":00".
                        paramsDTO1.setValue(problemTimeSelectView.getSelectedTime()+":00");
                        paramsDTO1.setName(paramsDTO.getName());
                        paramsDTO1.setCode(paramsDTO.getCode());
                        paramsDTO1.setMust(paramsDTO.isMust());
                        inputLists.add(paramsDTO1);
                    }else if (view instanceof ProblemOptionsSelectView){
                        ProblemOptionsSelectView selectView = (ProblemOptionsSelectView) view;
                        // A required option with nothing picked fails, and the toast names the
                        // param.
                        if (paramsDTO.isMust() && selectView.getSelectOptions() ==null){
                            checkReuslt = false;
                            CustomToast.showNewTopToast("请选择"+paramsDTO.getName(), null, 0);
                            continue;
                        }
                        if (selectView.getSelectOptions() == null){
                            continue;
                        }
                        // A new DTO is built instead of reusing the tagged one, so the param
                        // objects in selectReasonModel are left unchanged.
                        ProblemTypeAndReasonModel.ParamsDTO paramsDTO1 = new ProblemTypeAndReasonModel.ParamsDTO();
                        paramsDTO1.setType(paramsDTO.getType());
                        paramsDTO1.setCode(paramsDTO.getCode());
                        paramsDTO1.setMust(paramsDTO.isMust());
                        paramsDTO1.setValue(selectView.getSelectOptions().getCode());
                        paramsDTO1.setValueLabel(selectView.getSelectOptions().getLabel());
                        paramsDTO1.setName(paramsDTO.getName());
                        inputLists.add(paramsDTO1);
                    }
                }

            }
        }
        // The host is called only when every row checked before the loop ended passed.
        if (callBack!=null && checkReuslt){
            callBack.onInputSubmit(inputLists, problemAddressParam);
        }
    }

    /**
     * 处理输入框类型
     */
    private boolean handleTextTypeInput(View view, ProblemTypeAndReasonModel.ParamsDTO paramsDTO) {
        // Checks the required rule first, then the regex, then stores the value. It returns false
        // on the first failure after showing its toast.
        ProblemInputView inputView = (ProblemInputView) view;
        if (paramsDTO.isMust() && TextUtils.isEmpty(inputView.getInputContent())){
            CustomToast.showNewTopToast("请输入"+ paramsDTO.getName(), null, 0);
            return false;
        }
        //判断正则
        String reg = paramsDTO.getRegex();
        // The regex also runs on an empty optional field. For example, "\\d{11}" rejects "" and
        // blocks submission. An invalid pattern makes Pattern.compile throw
        // PatternSyntaxException.
        if (!TextUtils.isEmpty(reg)){
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(inputView.getInputContent());
            // find() passes if any substring matches. For example, "\\d{11}" accepts
            // "ab12345678901" unless the pattern is anchored with ^ and $.
            if (!matcher.find()){
                CustomToast.showNewTopToast(paramsDTO.getName()+"格式不正确", null, 0);
                return false;
            }
        }
        // Detail, phone and name values go into problemAddressParam; all other text types become
        // new entries in inputLists.
        if (TYPE_ADDRESS_DETAIL.equals(paramsDTO.getType())){
            problemAddressParam.setAddress(inputView.getInputContent());
        }else if (TYPE_ADDRESS_PHONE.equals(paramsDTO.getType())){
            problemAddressParam.setPhone(inputView.getInputContent());
        }else if (TYPE_ADDRESS_NAME.equals(paramsDTO.getType())){
            problemAddressParam.setName(inputView.getInputContent());
        }else{
            ProblemTypeAndReasonModel.ParamsDTO paramsDTO1 = new ProblemTypeAndReasonModel.ParamsDTO();
            paramsDTO1.setType(paramsDTO.getType());
            paramsDTO1.setValue(inputView.getInputContent());
            paramsDTO1.setName(paramsDTO.getName());
            paramsDTO1.setCode(paramsDTO.getCode());
            paramsDTO1.setMust(paramsDTO.isMust());
            inputLists.add(paramsDTO1);
        }
        return true;
    }

    /**
     * 设置输入内容
     */
    public void setScanResult(String content, String desc){
        // Needs both a code and a text; if either is empty, nothing changes.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(desc)){
            return;
        }
        for (int i= 0 ; i< getChildCount(); i++){
            View view = getChildAt(i);
            if (view instanceof ProblemInputView){
                ProblemInputView problemInputView = (ProblemInputView) view;
                Object object = problemInputView.getTag();
                if (object instanceof ProblemTypeAndReasonModel.ParamsDTO){
                    ProblemTypeAndReasonModel.ParamsDTO paramsDTO = (ProblemTypeAndReasonModel.ParamsDTO) object;
                    // Fills only the first text row whose param code equals content; option, time
                    // and address rows are never touched.
                    if (content.equals(paramsDTO.getCode())){
                        problemInputView.setText(desc);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 省市区选择
     */
    @Override
    public void onAddeessSelectClick() {
        // Forwards the address row's click so the host can open its area picker.
        if (callBack!=null){
            callBack.onAddressSelect();
        }
    }

    @Override
    public void onTimeSelectClick() {
        // The host answers with setSelectedTime once a time is picked.
        if (callBack!=null){
            callBack.onTimeSelect();
        }
    }

    @Override
    public void onOptionSelectClick(ProblemTypeAndReasonModel.ParamsDTO selectOptions) {
        // The host answers with setOptionSelect, passing back this same param and the chosen
        // index.
        if (callBack!=null){
            callBack.onOptionSelect(selectOptions);
        }
    }

    /**
     * 回显省市区
     */
    public void setSelectedAddress(String provinceName, String provinceId, String cityName, String cityId, String areaName, String areaId) {
        // Updates only the last address row built; this does nothing before realAddView has
        // created one.
        if (problemAddressInputView!=null){
            problemAddressInputView.setSelectedAddress(provinceName, provinceId, cityName, cityId, areaName, areaId);
        }
    }

    /**
     * 回显时间
     */
    public void setSelectedTime(String time) {
        // Updates only the last time row built; this does nothing if no time param was rendered.
        if (problemTimeSelectView!=null){
            problemTimeSelectView.setSelectedTime(time);
        }
    }

}
