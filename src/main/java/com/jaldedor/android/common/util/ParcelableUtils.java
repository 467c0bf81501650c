/*
 * Saves a Parcelable object to a file under a fixed app-data folder and rebuilds it later.
 * saveToLocal flattens the object with toBytes (writeToParcel, then marshall) and writes the
 * bytes. loadParcel reads the whole file, turns it back into a Parcel with toParcel and passes
 * that Parcel to the target class's Parcel constructor. saveToLocal, toBytes and toParcel first
 * hand the call to the static $ipChange hook when one is set. Failures are printed and swallowed,
 * so loading yields null and saving just returns.
 */
package com.jaldedor.android.common.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;

public class ParcelableUtils {
    public static transient volatile IpChange $ipChange;

    private static final String parcelableDir;

    static
    {
        // Both saving and loading resolve filenames inside this one relative folder.
        parcelableDir = "data/data/com.jaldedor.andriod.xnapp/parcelable";
    }


    public static void saveToLocal(String filename, Parcelable instance) {
        IpChange ipChange = $ipChange;
        // Delegate to an installed hot patch, if any
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e3e4898f", new Object[]{filename, instance});
            return;
        }

        FileOutputStream fos = null;
        BufferedOutputStream bais = null;
        try {
            // The folder is created on first save; an existing file of the same name is
            // overwritten, since FileOutputStream opens it without append.
            File parcelableFolder = new File(parcelableDir);
            if (!parcelableFolder.exists()) {
                parcelableFolder.mkdirs();
            }
            File file = new File(parcelableFolder, filename);
            if (!file.exists()) {
                file.createNewFile();
            }
            byte[] data = toBytes(instance);
            fos = new FileOutputStream(file);
            bais = new BufferedOutputStream(fos);
            bais.write(data);
            bais.flush();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns null when the folder or file is missing or when any step throws. cls must declare a
     * constructor taking a Parcel, which may be private because setAccessible is used. That
     * constructor must read fields in the order writeToParcel wrote them when saving.
     */
    public static <T extends Parcelable> T loadParcel(String filename, Class cls) {
        FileInputStream fis = null;
        Parcel parcel = null;
        try {
            File parcelableFolder = new File(parcelableDir);
            if (!parcelableFolder.exists()) {
                return null;
            }
            File file = new File(parcelableFolder, filename);
            if (!file.exists()) {
                return null;
            }
            fis = new FileInputStream(file);
            byte[] data;
            // The buffer is sized by available() and filled by a single read.
            data = new byte[fis.available()];
            fis.read(data);
            parcel = toParcel(data);
            Constructor declaredConstructor = cls.getDeclaredConstructor(Parcel.class);
            declaredConstructor.setAccessible(true);
            T parcelableInstance = (T) declaredConstructor.newInstance(parcel);
            return parcelableInstance;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The Parcel is recycled once construction finishes, so the constructor must copy what
            // it needs rather than keep the Parcel.
            if (parcel != null) {
                parcel.recycle();
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private static byte[] toBytes(Parcelable object) {
        IpChange ipChange = $ipChange;
        // Delegate to an installed hot patch, if any
        if (ipChange != null && ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("a12ec1d2", new Object[]{object});
        }

        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        object.writeToParcel(parcel, 0);
        // marshall returns the parcel's raw bytes in a new array, so the parcel can be recycled
        // right after.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    private static Parcel toParcel(byte[] data) {
        IpChange ipChange = $ipChange;
        // Delegate to an installed hot patch, if any
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Parcel) ipChange.ipc$dispatch("5ae6178c", new Object[]{data});
        }

        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the position at the end of the data, so it is reset to 0 for the
        // constructor to read from the start. The caller owns the returned Parcel and must recycle
        // it, as loadParcel does.
        parcel.setDataPosition(0);
        return parcel;
    }

}
