/*
 * Defines the printer and Bluetooth contract: printing PrinterModel lists or an image for a named
 * scene, scanning for and connecting to devices as RxJava Observables, and reading the connected
 * device and printer status. It also covers sending CPCL commands and notifying XObserver
 * listeners. scan and open need an Activity, and the confirming print needs a FragmentManager.
 */
package com.jaldedor.android.common.service;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jaldedor.android.base.observer.XObserver;
import com.jaldedor.android.common.printer.PrinterModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface IBluetoothService extends IXNService {
    void dispatchOrangeConfig(String moduleName);

    void print(@NonNull List<PrinterModel> printDataModels, String scene);

    /**
     * Takes an ArrayList, not the List that print accepts, so a caller holding another List type
     * has to copy it first.
     */
    void printWithConfirm(@NonNull FragmentManager fm,
                          @NonNull ArrayList<PrinterModel> printDataModels,
                          String scene);

    boolean postImagePrint(String imagePath, String scene);

    void resumeConnect();

    /**
     * Emits each BluetoothDevice that is found; the return is marked NonNull, so callers subscribe
     * instead of checking for null.
     */
    @NonNull
    Observable<BluetoothDevice> scan(@NonNull final Activity activity);

    @NonNull
    Observable<Boolean> connect(@NonNull BluetoothDevice device);

    List<BluetoothDevice> open(@NonNull Activity activity);

    Fragment createBluetoothManagerFragment();

    boolean isDeviceSupported(BluetoothDevice device);

    BluetoothDevice getConnectedDevice(boolean permitClassic);

    void clearChooseCloudPrinter();
  
    String getChooseCLoudPrinter();

    boolean isBluetoothOpen();

    String getDeviceModel(BluetoothDevice device);

    int getPrinterStatus();

    int executeCPCLCommand(String command, String from);

    boolean executePrintImage(String from);

    int getCollectionPrinterMode();

    void addObserver(XObserver observer);

    void removeObserver(XObserver observer);
}
