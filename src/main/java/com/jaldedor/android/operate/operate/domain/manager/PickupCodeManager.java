/*
 * Keeps the pickup-code settings of the current operator in three places: a preference string for
 * a typed start code, one database row per user, mode and owner code through PickupCodeRepository,
 * and a parceled PickupModel snapshot. The boundMove flag picks which preference key and which
 * snapshot key are used. setBoundMove or loadPickupModel should therefore run before getStartCode,
 * setStartCode, clearStartCode or saveModelToLocal. savePickupCode looks up the row for the model
 * and updates it, or inserts one if none exists. Callers share one instance, so a flag set by one
 * caller applies to all of them.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.db.entity.PickupCodeEntity;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.ParcelableUtils;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.operate.domain.repository.PickupCodeRepository;
import com.jaldedor.android.operate.utils.OperateSharePerf;

import java.util.Locale;

/**
 * 揽件码管理器
 *
 */
public final class PickupCodeManager {
    /**
     * When this field is set, every method except the constructor passes its arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Each key pair differs only by boundMove, so the collection flow and the move flow keep
     * separate start codes and separate saved models.
     */
    private static final String collectionPickupKey = "collection_pickup",
            collectionPickupStartCodeKey = "collection_pickup_start_code",
            boundMovePickupKey = "bound_move_pickup",
            moveBoundPickupStartCodeKey = "move_bound_pickup_start_code";

    /**
     * Volatile so that a thread reading it outside the lock in getInstance never sees a half-built
     * instance.
     */
    private static volatile PickupCodeManager instance;

    private PickupCodeRepository repository;
    /**
     * Starts false, so the collection keys are used until setBoundMove or loadPickupModel changes
     * it.
     */
    private boolean boundMove;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static PickupCodeManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickupCodeManager) ipChange.ipc$dispatch("d6dab12f", new Object[0]);
        }
        if (instance == null) {
            synchronized (PickupCodeManager.class) {
                if (instance == null) {
                    instance = new PickupCodeManager();
                }
            }
        }
        return instance;
    }

    private PickupCodeManager() {
        repository = new PickupCodeRepository();
    }

    public void setBoundMove(boolean boundMove) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(boundMove)});
            return;
        }
        this.boundMove = boundMove;
    }

    /**
     * For example, with boundMove true the key is "move_bound_pickup_start_code", and otherwise
     * "collection_pickup_start_code".
     */
    private String getStartCodeKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return boundMove ? moveBoundPickupStartCodeKey : collectionPickupStartCodeKey;
    }

    public String getStartCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }
        // Returns an empty string when nothing has been stored under the current key.
        return OperateSharePerf.getInstance().getString(getStartCodeKey(), "");
    }

    public void setStartCode(String startCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, startCode});
            return;
        }
        OperateSharePerf.getInstance().putString(getStartCodeKey(), startCode);
    }

    public void clearStartCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        // Removes only the key for the current flag; the start code of the other flow stays
        // stored.
        OperateSharePerf.getInstance().remove(getStartCodeKey());
    }

    /**
     * Returns null for a null model; otherwise queries by the current user's union code and the
     * model's mode and owner code, first rebuilding the repository if the field is null.
     */
    private PickupCodeEntity findPickupCode(PickupModel pickupModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickupCodeEntity) ipChange.ipc$dispatch("7a36623c", new Object[]{this, pickupModel});
        }
        if (pickupModel == null) {
            return null;
        }
        if (repository == null) {
            repository = new PickupCodeRepository();
        }
        String employeeId = XNUser.getInstance().getUnionCode();
        return repository.query(employeeId, pickupModel.getMode(), pickupModel.getOwnerCode());
    }

    /**
     * Falls back to 1 when no row matches, so a mode and owner code that have never been saved
     * start counting at 1.
     */
    public int getSavedStartCode(@NonNull PickupModel pickupModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("79ce2675", new Object[]{this, pickupModel})).intValue();
        }
        PickupCodeEntity pickupCodeEntity = findPickupCode(pickupModel);
        if (pickupCodeEntity == null) {
            return 1;
        }
        return pickupCodeEntity.getStartCode();
    }

    /**
     * Upsert: the stored row's id is copied onto the freshly built entity so that update
     * overwrites that row instead of adding a second one for the same mode and owner.
     */
    public void savePickupCode(PickupModel pickupModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd594443", new Object[]{this, pickupModel});
            return;
        }
        if (pickupModel == null) {
            return;
        }
        PickupCodeEntity entity = buildPickupCodeEntity(pickupModel);
        PickupCodeEntity storage = findPickupCode(pickupModel);
        if (storage == null) {
            // findPickupCode has already replaced a null repository, because the model is non-null
            // here.
            repository.insert(entity);
        } else {
            entity.setId(storage.getId());
            repository.update(entity);
        }
    }

    private PickupCodeEntity buildPickupCodeEntity(PickupModel pickupModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickupCodeEntity) ipChange.ipc$dispatch("a39ddb1b", new Object[]{this, pickupModel});
        }
        PickupCodeEntity pickupCodeEntity = new PickupCodeEntity();
        String employeeId = XNUser.getInstance().getUnionCode();
        String ownerCode = pickupModel.getOwnerCode();
        if (StringUtils.isEmpty(ownerCode)) {
            ownerCode = "";
        }
        int mode = pickupModel.getMode();
        // The 1 passed to ParseUtils.parseInt matches the default that getSavedStartCode returns
        // when no row exists.
        int startCode = ParseUtils.parseInt(pickupModel.getStartCode(), 1);
        pickupCodeEntity.setMode(mode);
        pickupCodeEntity.setOwnerCode(ownerCode);
        pickupCodeEntity.setStartCode(startCode);
        pickupCodeEntity.setUnionCode(employeeId);
        // For example, mode 2 with owner code "A01" gives "2-A01", and an empty owner gives "2-".
        // The fixed locale keeps the digit format the same on every device.
        pickupCodeEntity.setRecordPickupKey(String.format(Locale.CHINA, "%d-%s", Integer.valueOf(mode), ownerCode));
        return pickupCodeEntity;
    }

    public void saveModelToLocal(PickupModel pickupModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e46204", new Object[]{this, pickupModel});
            return;
        }
        // The key comes from the current boundMove field, which should match the flag that was
        // used when the model was loaded.
        ParcelableUtils.saveToLocal(boundMove ? boundMovePickupKey : collectionPickupKey, pickupModel);
    }

    /**
     * Also stores the flag in the field, so later start-code and save calls address the same flow
     * as the model just loaded.
     */
    public PickupModel loadPickupModel(boolean boundMove) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickupModel) ipChange.ipc$dispatch("3c46d645", new Object[]{this, new Boolean(boundMove)});
        }
        this.boundMove = boundMove;
        return (PickupModel) ParcelableUtils.loadParcel(boundMove ? boundMovePickupKey : collectionPickupKey, PickupModel.class);
    }
}
