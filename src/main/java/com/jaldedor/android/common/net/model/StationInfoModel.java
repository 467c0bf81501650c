/*
 * Holds one warehouse station record and lets it move between Android components as a Parcelable.
 * The record carries codes, names, a numeric type, a department id, approval states and a set of
 * flags. Each method first reads the static $ipChange field; when it holds an IpChange, the call
 * is forwarded to ipc$dispatch with a fixed string key and an argument array that starts with
 * this, and otherwise the plain body runs. CREATOR rebuilds instances through the Parcel
 * constructor, which must read fields in exactly the order writeToParcel writes them. A few
 * getters derive values rather than return fields: getLevel substitutes a StationType code for
 * virtual stations, and isDistribution and isPreJvStation test the type number.
 */
package com.jaldedor.android.common.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.station.StationType;

/**
 * 仓库信息数据model
 */
public class StationInfoModel implements Parcelable {
	/**
	 * Shared by all methods of the outer class: while it is null or not an IpChange, every method
	 * falls through to its own body, because instanceof is false for null. volatile makes a value
	 * set on one thread visible to the others.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * Android's Parcel machinery calls createFromParcel and newArray through this object. Each one
	 * delegates to a typed helper, so the raw Creator's Object signatures still produce
	 * StationInfoModel values. This anonymous class checks its own $ipChange field, which is
	 * separate from the outer class's field.
	 */
	public static final Creator<StationInfoModel> CREATOR = new Creator() {
		public static transient volatile IpChange $ipChange;

		// Returns either the hook's result or a model built by parseParcel. The parcel's read
		// position must sit at the start of the data that writeToParcel wrote, or every field is
		// misread.
		@Override
		public Object createFromParcel(Parcel source) {
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				return ipChange.ipc$dispatch("c057b5b", new Object[] { this, source });
			}
			else {
				return this.parseParcel(source);
			}
		}

		// Without the hook, this consumes the parcel through the StationInfoModel(Parcel)
		// constructor, one read per field in write order, and advances the source position past
		// the record.
		public StationInfoModel parseParcel(Parcel source) {
			IpChange ipChange = $ipChange;
			return (StationInfoModel) (ipChange instanceof IpChange ? (StationInfoModel) ipChange
					.ipc$dispatch("61569144", new Object[] { this, source }) : new StationInfoModel(source));
		}

		// The hook result is cast to Object[], and otherwise the call goes through createArray.
		// Either way the caller receives an array whose length is the requested size.
		@Override
		public Object[] newArray(int size) {
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[] { this, new Integer(size) });
			}
			else {
				return this.createArray(size);
			}
		}

		// new StationInfoModel[size] starts with every slot null, and a negative size throws
		// NegativeArraySizeException.
		public StationInfoModel[] createArray(int size) {
			IpChange ipChange = $ipChange;
			return (StationInfoModel []) (ipChange instanceof IpChange ? (StationInfoModel[]) ipChange
					.ipc$dispatch("e7cbebb3", new Object[] { this, new Integer(size) }) : new StationInfoModel[size]);
		}
	};

	/**
	 * 仓库编码
	 */
	private String nodeCode;

	/**
	 * 仓库名字
	 */
	private String nodeName;

	/**
	 * Numeric category tested against 15 in isDistribution and against 6 in isPreJvStation. It is
	 * set only by setType or the Parcel constructor, and defaults to 0, which matches neither
	 * test.
	 */
	private int type;

	/**
	 * 仓库对应部门ID
	 */
	private long departId;

	private String jvCode;

	/**
	 * 驻地仓是否有变更? true:有变更
	 */
	private boolean change;

	/**
	 * 点位编码
	 */
	private String pointCode;

	/**
	 * 驻地仓级别
	 */
	private String level;

	/**
	 * 一审状态
	 */
	private String firstApproveStatus;

	/**
	 * 二审状态
	 */
	private String secondApproveStatus;

	/**
	 * 审核状态
	 */
	private String approveStatus;

	/**
	 * 是否可变更类型
	 */
	private boolean changeType;

	private boolean canPractice;

	/**
	 * 驻地仓变更提醒
	 */
	private String changeLevelRemind;

	/**
	 * No getter or setter exists for this field. Its value is only carried through writeToParcel,
	 * the Parcel constructor and toString within this class.
	 */
	private boolean isExpand = false;

	private boolean isNewStation;

	/**
	 * 是否是虚拟站点, true：是
	 */
	private boolean virtualStation;

	/**
	 * The field and its getter share the name isInFlow; the setter is setInFlow.
	 */
	private boolean isInFlow;

	/**
	 * 流程名称
	 */
	private String flowScene;

	/**
	 * 站点是否可以更新
	 */
	private boolean canUpdate;

	private String decorationType;

	private String gridCode;

	private String gridName;

	/**
	 * When the hook is present, whatever ipc$dispatch returns is cast to String, so a non-String
	 * result throws ClassCastException. Without the hook the stored field is returned as is,
	 * possibly null.
	 */
	public String getGridCode() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("e99f3ed0", new Object[] { this }) : this.gridCode);
	}

	public String getGridName() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("6b5b20f2", new Object[] { this }) : this.gridName);
	}

	public void setGridCode(String gridCode) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("d525f5a6", new Object[] { this, gridCode });
		}
		else {
			this.gridCode = gridCode;
		}
	}

	public void setGridName(String gridName) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("8ae657c4", new Object[] { this, gridName });
		}
		else {
			this.gridName = gridName;
		}
	}

	public String getDecorationType() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("2d721df9", new Object[] { this }) : this.decorationType);
	}

	public void setDecorationType(String decorationType) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("919dc29d", new Object[] { this, decorationType });
		}
		else {
			this.decorationType = decorationType;
		}
	}

	/**
	 * The result is cast to Boolean and then auto-unboxed, so a null return from the hook throws
	 * NullPointerException. Without the hook, the primitive field is boxed by the conditional and
	 * unboxed again.
	 */
	public boolean isCanUpdate() {
		IpChange ipChange = $ipChange;
		return (Boolean) (ipChange instanceof IpChange ? (Boolean) ipChange
				.ipc$dispatch("79b5fba", new Object[] { this })
				: this.canUpdate);
	}

	/**
	 * The primitive is boxed with new Boolean because the dispatch argument array holds only
	 * Objects. The field is left untouched when the hook handles the call.
	 */
	public void setCanUpdate(boolean canUpdate) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("fbb3f716", new Object[] { this, new Boolean(canUpdate) });
		}
		else {
			this.canUpdate = canUpdate;
		}
	}

	public boolean isInFlow() {
		IpChange ipChange = $ipChange;
		return (Boolean) (ipChange instanceof IpChange ? (Boolean) ipChange
				.ipc$dispatch("e5b1b7c8", new Object[] { this })
				: this.isInFlow);
	}

	public void setInFlow(boolean inFlow) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("94cd1158", new Object[] { this, new Boolean(inFlow) });
		}
		else {
			this.isInFlow = inFlow;
		}
	}

	public String getFlowScene() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("52aba6b1", new Object[] { this }) : this.flowScene);
	}

	public void setFlowScene(String flowScene) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("8506eb4d", new Object[] { this, flowScene });
		}
		else {
			this.flowScene = flowScene;
		}
	}

	/**
	 * This is true only when type is exactly 15. For example, type 15 gives true, while 6 or 0
	 * gives false.
	 */
	public boolean isDistribution() {
		IpChange ipChange = $ipChange;
		return (Boolean) (ipChange instanceof IpChange ? (Boolean) ipChange
				.ipc$dispatch("7a33ae59", new Object[] { this })
				: this.type == 15);
	}

	/**
	 * This is true only when type is exactly 6. It and isDistribution test different values, so no
	 * single type makes both true.
	 */
	public boolean isPreJvStation() {
		IpChange ipChange = $ipChange;
		return (Boolean) (ipChange instanceof IpChange ? (Boolean) ipChange
				.ipc$dispatch("a5113a3a", new Object[] { this })
				: this.type == 6);
	}

	public String getNodeCode() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("1b9f6794", new Object[] { this }) : this.nodeCode);
	}

	public void setNodeCode(String nodeCode) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("e32ae562", new Object[] { this, nodeCode });
		}
		else {
			this.nodeCode = nodeCode;
		}
	}

	public String getNodeName() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("9d5b49b6", new Object[] { this }) : this.nodeName);
	}

	public void setNodeName(String nodeName) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("98eb4780", new Object[] { this, nodeName });
		}
		else {
			this.nodeName = nodeName;
		}
	}

	/**
	 * The hook result passes through Number.intValue, so any numeric box is narrowed to int. For
	 * example, a Long of 5 becomes 5, and a value above Integer.MAX_VALUE wraps.
	 */
	public int getType() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? ((Number) ipChange
				.ipc$dispatch("5378242a", new Object[] { this })).intValue() : this.type;
	}

	public void setType(int type) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("77e09620", new Object[] { this, new Integer(type) });
		}
		else {
			this.type = type;
		}
	}

	/**
	 * The hook result passes through Number.longValue, so an Integer from the hook is widened
	 * without loss.
	 */
	public long getDepartId() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? ((Number) ipChange
				.ipc$dispatch("eb628ba0", new Object[] { this })).longValue() : this.departId;
	}

	public void setDepartId(long departId) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("13c5c70c", new Object[] { this, new Long(departId) });
		}
		else {
			this.departId = departId;
		}
	}

	public String getJvCode() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("bf0f7a0a", new Object[] { this }) : this.jvCode);
	}

	public void setJvCode(String jvCode) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("c289b4ac", new Object[] { this, jvCode });
		}
		else {
			this.jvCode = jvCode;
		}
	}

	public boolean isChange() {
		IpChange ipChange = $ipChange;
		return (Boolean) (ipChange instanceof IpChange ? (Boolean) ipChange
				.ipc$dispatch("2463d05", new Object[] { this }) : this.change);
	}

	public void setChange(boolean change) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("ac933bb", new Object[] { this, new Boolean(change) });
		}
		else {
			this.change = change;
		}
	}

	public String getPointCode() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("d5b3f472", new Object[] { this }) : this.pointCode);
	}

	public void setPointCode(String pointCode) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("630855ac", new Object[] { this, pointCode });
		}
		else {
			this.pointCode = pointCode;
		}
	}

	/**
	 * This returns a derived value: when virtualStation is true, StationType.TYPE_3's code
	 * replaces whatever level holds. For example, with level "A" and virtualStation true, callers
	 * get TYPE_3's code; with virtualStation false they get "A", or null if level was never set.
	 */
	public String getLevel() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("33eab9eb", new Object[] { this })
				: this.virtualStation ? StationType.TYPE_3.getCode() : this.level);
	}

	/**
	 * This always returns the stored level, ignoring virtualStation. writeToParcel and toString
	 * also use the field directly, so the substitution in getLevel never reaches the parcel.
	 */
	public String getRawLevel() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("128a8887", new Object[] { this }) : this.level);
	}

	/**
	 * Changing level affects getRawLevel right away. getLevel shows the change only while
	 * virtualStation is false.
	 */
	public void setLevel(String level) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("f6451953", new Object[] { this, level });
		}
		else {
			this.level = level;
		}
	}

	public String getFirstApproveStatus() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("f4289d54", new Object[] { this }) : this.firstApproveStatus);
	}

	public void setFirstApproveStatus(String firstApproveStatus) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("f4bcc8a2", new Object[] { this, firstApproveStatus });
		}
		else {
			this.firstApproveStatus = firstApproveStatus;
		}
	}

	public String getSecondApproveStatus() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("46a6efc4", new Object[] { this }) : this.secondApproveStatus);
	}

	public void setSecondApproveStatus(String secondApproveStatus) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("560c839a", new Object[] { this, secondApproveStatus });
		}
		else {
			this.secondApproveStatus = secondApproveStatus;
		}
	}

	public String getApproveStatus() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("f0dd1cb0", new Object[] { this }) : this.approveStatus);
	}

	public void setApproveStatus(String approveStatus) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("5f665b2e", new Object[] { this, approveStatus });
		}
		else {
			this.approveStatus = approveStatus;
		}
	}

	public boolean isChangeType() {
		IpChange ipChange = $ipChange;
		return (Boolean) (ipChange instanceof IpChange ? (Boolean) ipChange
				.ipc$dispatch("6d44365f", new Object[] { this })
				: this.changeType);
	}

	public void setChangeType(boolean changeType) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("27b641a1", new Object[] { this, new Boolean(changeType) });
		}
		else {
			this.changeType = changeType;
		}
	}

	public boolean isCanPractice() {
		IpChange ipChange = $ipChange;
		return (Boolean) (ipChange instanceof IpChange ? (Boolean) ipChange
				.ipc$dispatch("ea6fdac", new Object[] { this })
				: this.canPractice);
	}

	public void setCanPractice(boolean canPractice) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("6825a964", new Object[] { this, new Boolean(canPractice) });
		}
		else {
			this.canPractice = canPractice;
		}
	}

	public String getChangeLevelRemind() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("bab0efb6", new Object[] { this }) : this.changeLevelRemind);
	}

	public void setChangeLevelRemind(String changeLevelRemind) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("98ec0ee8", new Object[] { this, changeLevelRemind });
		}
		else {
			this.changeLevelRemind = changeLevelRemind;
		}
	}

	public boolean isNewStation() {
		IpChange ipChange = $ipChange;
		return (Boolean) (ipChange instanceof IpChange ? (Boolean) ipChange
				.ipc$dispatch("e9d0dc9", new Object[] { this })
				: this.isNewStation);
	}

	public void setIsNewStation(boolean isNewStation) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("f3cff16d", new Object[] { this, new Boolean(isNewStation) });
		}
		else {
			this.isNewStation = isNewStation;
		}
	}

	/**
	 * This flag switches getLevel's substitution on and off. It is also parceled as its own byte,
	 * the last one written.
	 */
	public boolean isVirtualStation() {
		IpChange ipChange = $ipChange;
		return (Boolean) (ipChange instanceof IpChange ? (Boolean) ipChange
				.ipc$dispatch("344da27e", new Object[] { this })
				: this.virtualStation);
	}

	public void setVirtualStation(boolean virtualStation) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("78b83562", new Object[] { this, new Boolean(virtualStation) });
		}
		else {
			this.virtualStation = virtualStation;
		}
	}

	/**
	 * Strings start as null, type and departId start as 0, and every flag starts as false.
	 */
	public StationInfoModel() {
		this.isExpand = false;
	}

	/**
	 * Reads the fields in exactly the sequence writeToParcel writes them: strings, then an int,
	 * then a long, with booleans as single bytes. Adding or reordering a field on only one side
	 * shifts every later read onto the wrong value.
	 */
	public StationInfoModel(Parcel parcel) {
		this.isExpand = false;
		this.nodeCode = parcel.readString();
		this.nodeName = parcel.readString();
		this.type = parcel.readInt();
		this.departId = parcel.readLong();
		this.jvCode = parcel.readString();
		// Each boolean is stored as one byte, and any nonzero byte reads as true, which matches
		// the 1 or 0 that writeToParcel emits.
		this.change = parcel.readByte() != 0;
		this.pointCode = parcel.readString();
		this.level = parcel.readString();
		this.firstApproveStatus = parcel.readString();
		this.secondApproveStatus = parcel.readString();
		this.approveStatus = parcel.readString();
		this.changeType = parcel.readByte() != 0;
		this.canPractice = parcel.readByte() != 0;
		this.changeLevelRemind = parcel.readString();
		// This replaces the false set at the start of this constructor with the parceled value. A
		// record written with isExpand true therefore comes back expanded.
		this.isExpand = parcel.readByte() != 0;
		this.isInFlow = parcel.readByte() != 0;
		this.flowScene = parcel.readString();
		this.canUpdate = parcel.readByte() != 0;
		this.decorationType = parcel.readString();
		this.gridCode = parcel.readString();
		this.gridName = parcel.readString();
		this.isNewStation = parcel.readByte() != 0;
		// This is the last read. It pairs with the final writeByte in writeToParcel, so the parcel
		// position ends just past this record.
		this.virtualStation = parcel.readByte() != 0;
	}

	/**
	 * Without the hook this returns 0, which tells Android the parceled contents hold no special
	 * objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? ((Number) ipChange
				.ipc$dispatch("398ef4ff", new Object[] { this })).intValue() : 0;
	}

	/**
	 * The flags argument is only passed on to the hook; the plain body ignores it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("23f87e20", new Object[] { this, dest, new Integer(flags) });
		}
		else {
			// The write order here is the contract the Parcel constructor follows. A new field
			// needs its write and its read at the same position in both methods, and null strings
			// are written and read back as null.
			dest.writeString(this.nodeCode);
			dest.writeString(this.nodeName);
			dest.writeInt(this.type);
			dest.writeLong(this.departId);
			dest.writeString(this.jvCode);
			// Each boolean becomes the byte 1 or 0 so that the reader's != 0 test restores it.
			dest.writeByte((byte) (this.change ? 1 : 0));
			dest.writeString(this.pointCode);
			dest.writeString(this.level);
			dest.writeString(this.firstApproveStatus);
			dest.writeString(this.secondApproveStatus);
			dest.writeString(this.approveStatus);
			dest.writeByte((byte) (this.changeType ? 1 : 0));
			dest.writeByte((byte) (this.canPractice ? 1 : 0));
			dest.writeString(this.changeLevelRemind);
			// isExpand is written between changeLevelRemind and isInFlow. Its read in the
			// constructor sits at the same position.
			dest.writeByte((byte) (this.isExpand ? 1 : 0));
			dest.writeByte((byte) (this.isInFlow ? 1 : 0));
			dest.writeString(this.flowScene);
			dest.writeByte((byte) (this.canUpdate ? 1 : 0));
			dest.writeString(this.decorationType);
			dest.writeString(this.gridCode);
			dest.writeString(this.gridName);
			dest.writeByte((byte) (this.isNewStation ? 1 : 0));
			dest.writeByte((byte) (this.virtualStation ? 1 : 0));
		}
	}

	/**
	 * This builds the text from the raw fields, so a virtual station shows its stored level rather
	 * than getLevel's substituted code, and null strings appear as null.
	 */
	@Override
	public String toString() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange instanceof IpChange ? (String) ipChange
				.ipc$dispatch("8126d80d", new Object[] { this }) : "StationInfoModel{nodeCode='" + this.nodeCode + '\'' + ", nodeName='" + this.nodeName + '\'' + ", type=" + this.type + ", departId=" + this.departId + ", jvCode='" + this.jvCode + '\'' + ", change=" + this.change + ", pointCode='" + this.pointCode + '\'' + ", level='" + this.level + '\'' + ", firstApproveStatus='" + this.firstApproveStatus + '\'' + ", secondApproveStatus='" + this.secondApproveStatus + '\'' + ", approveStatus='" + this.approveStatus + '\'' + ", changeType=" + this.changeType + ", canPractice=" + this.canPractice + ", changeLevelRemind='" + this.changeLevelRemind + '\'' + ", isExpand="
				+ this.isExpand + ", isInFlow=" + this.isInFlow + ", flowScene='" + this.flowScene + '\'' + ", canUpdate=" + this.canUpdate + ", decorationType='" + this.decorationType + '\'' + ", gridCode='" + this.gridCode + '\'' + ", gridName='" + this.gridName + '\'' + ", isNewStation='" + this.isNewStation + '\'' + ", virtualStation='" + this.virtualStation + '\''
				+ '}');
	}
}
