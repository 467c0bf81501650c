/*
 * Holds an inventory mode plus a name and an owner code, and carries them between Android
 * components through Parcel. A model comes from one of three paths: the nested Builder, whose
 * build copies its three values into a fresh model through the private constructor; CREATOR, which
 * rebuilds one from a Parcel; or the public Parcel constructor called directly. The model and the
 * Builder write and read the same int, string, string sequence. Every method except the
 * constructors first reads a static IpChange field and, when it is set, passes its receiver and
 * arguments to ipc$dispatch with a key string and returns that result instead of running its own
 * body.
 */
package com.jaldedor.android.operate.inventory.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class InventoryPickModel implements Parcelable {
    /**
     * Hook shared by all instances of this class. Each method reads it once into a local, so the
     * null check and the dispatch use the same value even if another thread changes it; volatile
     * makes a newly set value visible to all threads. The Builder and each creator declare their
     * own field, so setting this one does not redirect them.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The two named mode values, 1 and 2. A model whose mode was never set holds 0, which is
     * neither of them.
     */
    public static final int INVENTORY_ALL_MODE = 1;
    public static final int INVENTORY_SHELVES_FLOOR_MODE = 2;

    @InventoryType
    private int mode;
    private String name;
    private String ownerCode;

    /**
     * Source-only marker: with RetentionPolicy.SOURCE it is dropped at compile time, so it labels
     * the mode field, parameters and getter but checks nothing at run time, and any int is
     * accepted where it is applied.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface InventoryType {
    }

    public @InventoryType int getMode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The hook's reply is taken as any Number and narrowed with intValue, so an Integer or
            // a Long reply both yield an int.
            return ((Number) change.ipc$dispatch("56d77213", new Object[]{this})).intValue();
        }
        return mode;
    }

    public void setMode(@InventoryType int mode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The int is boxed because ipc$dispatch takes its arguments as an Object array.
            change.ipc$dispatch("e06b0557", new Object[]{this, new Integer(mode)});
            return;
        }
        this.mode = mode;
    }

    public String getName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("7c09e698", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("99b22cde", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setOwnerCode(String ownerCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3818fd0f", new Object[]{this, ownerCode});
            return;
        }
        this.ownerCode = ownerCode;
    }

    public String getOwnerCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("cc0f54af", new Object[]{this});
        }
        return ownerCode;
    }

    /**
     * Private and empty, so outside code gets a model only through the Builder or a Parcel. Fields
     * start as mode 0 and null strings until build fills them.
     */
    private InventoryPickModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int mode, then name, then owner code. A
     * Parcel is read sequentially with no field tags, so swapping the two string reads would put
     * the name into ownerCode and the owner code into name.
     */
    public InventoryPickModel(Parcel p) {
        this.mode = p.readInt();
        this.name = p.readString();
        this.ownerCode = p.readString();
    }

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // Zero tells Android the parcel holds no file descriptors, which fits because only an int
        // and two strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // This write order is the contract with the Parcel constructor. A new field must be
        // written here and read there at the same position, or every later field shifts.
        dest.writeInt(this.mode);
        dest.writeString(this.name);
        dest.writeString(this.ownerCode);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<InventoryPickModel> CREATOR = new Creator<InventoryPickModel>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public InventoryPickModel createFromParcel(Parcel source) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (InventoryPickModel) change.ipc$dispatch("dd59711f", new Object[]{this, source});
            }
            // Delegates to the Parcel constructor, so the read order is defined in one place for
            // the model.
            return new InventoryPickModel(source);
        }

        @Override
        public InventoryPickModel[] newArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (InventoryPickModel[]) change.ipc$dispatch("88216390", new Object[]{this, new Integer(size)});
            }
            // Every slot of the new array starts null; the caller fills it.
            return new InventoryPickModel[size];
        }
    };

    /**
     * Collects mode, name and owner code through chained setters that each return this, then
     * copies them into a new model on build. It is Parcelable with the same layout as the model,
     * so its pending values survive a write to and a read from a Parcel.
     */
    public static final class Builder implements Parcelable {
        public static transient volatile IpChange $ipChange;

        private @InventoryType
        int mode;
        private String name;
        private String ownerCode;

        public Builder() {
        }

        public Builder mode(@InventoryType int mode) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Builder) change.ipc$dispatch("66c6a73c", new Object[]{this, new Integer(mode)});
            }
            this.mode = mode;
            return this;
        }

        public Builder name(String name) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Builder) change.ipc$dispatch("cfcce83f", new Object[]{this, name});
            }
            this.name = name;
            return this;
        }

        public Builder ownerCode(String ownerCode) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Builder) change.ipc$dispatch("6eab5774", new Object[]{this, ownerCode});
            }
            this.ownerCode = ownerCode;
            return this;
        }

        /**
         * Each call makes a separate model holding the Builder's values at that moment. For
         * example, mode(2).name("A").build() followed by name("B").build() gives two models, named
         * A and B, both with mode 2 and a null owner code. Later Builder changes do not reach
         * models already built.
         */
        public InventoryPickModel build() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (InventoryPickModel) change.ipc$dispatch("3c3b328f", new Object[]{this});
            }
            InventoryPickModel model = new InventoryPickModel();
            model.name = this.name;
            model.mode = this.mode;
            model.ownerCode = this.ownerCode;
            return model;
        }

        @Override
        public int describeContents() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
            }
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
                return;
            }
            // Uses the same int, string, string order as the model's writeToParcel, and the Parcel
            // constructor below must keep it.
            dest.writeInt(this.mode);
            dest.writeString(this.name);
            dest.writeString(this.ownerCode);
        }

        /**
         * Mirrors the write order above. An unset mode written as 0 comes back as 0.
         */
        public Builder(Parcel p) {
            this.mode = p.readInt();
            this.name = p.readString();
            this.ownerCode = p.readString();
        }

        /**
         * Separate creator for Builder objects. It has its own hook field, independent of the
         * model's CREATOR.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Builder createFromParcel(Parcel source) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (Builder) change.ipc$dispatch("fa105128", new Object[]{this, source});
                }
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (Builder[]) change.ipc$dispatch("10fb4299", new Object[]{this, new Integer(size)});
                }
                return new Builder[size];
            }
        };
    }
}
