// Part of the station server stand-in: the label-printing part's APIs (cloud printers bound to a
// station, label advertisement of a station) and the firmware CDN the IoT config points printers
// at. Tables start empty; tests or the start fill them.
package stationserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrintApis implements StationServer.Part {
    /** Cloud printers by printerId: printerId, printerName, printerShareCode, printerStatus, stationCode. */
    public static final String CLOUD_PRINTERS = "cloudPrinters";
    /** Label advertisement by stationCode (LabelAdvertisement fields). */
    public static final String LABEL_ADS = "labelAds";
    /** Printer firmware packages by file name, served under fw/ as the firmware CDN would. */
    public static final String FIRMWARE = "printerFirmware";

    @Override
    public void register() {
        // CloudPrinterHomeController: the station's bound cloud printers with their status.
        StationServer.http("app/express/h5/printer/getPrinterListWithStatus", call -> {
            String station = call.param("unionCode");
            if (station == null || station.isEmpty()) {
                throw new StationServer.Fail("PARAM_ERROR", "unionCode is required");
            }
            List<Object> printers = new ArrayList<>();
            Map<String, Object> table = StationServer.table(CLOUD_PRINTERS);
            synchronized (table) {
                for (Object value : table.values()) {
                    if (value instanceof Map && station.equals(((Map<?, ?>) value).get("stationCode"))) {
                        printers.add(value);
                    }
                }
            }
            return printers;
        });
        // CloudPrinterHomeController.deleteBind: unbinds one printer from the station.
        StationServer.http("app/express/h5/printer/deleteBind", call -> {
            String station = call.param("stationCode");
            String printerId = call.param("printerId");
            Map<String, Object> table = StationServer.table(CLOUD_PRINTERS);
            synchronized (table) {
                Object printer = printerId == null ? null : table.get(printerId);
                if (!(printer instanceof Map) || !String.valueOf(((Map<?, ?>) printer).get("stationCode")).equals(station)) {
                    throw new StationServer.Fail("PRINTER_NOT_BOUND", "打印机未绑定该站点");
                }
                table.remove(printerId);
            }
            return null;
        });
        // PrinterUpdateManager.downloadPrinterFile: the CC3 (CCX) firmware package; none stored answers NOT_FOUND.
        StationServer.httpRaw("fw/ccx.upd", call -> {
            Object upgrade = StationServer.table(FIRMWARE).get("ccx.upd");
            if (upgrade == null) {
                throw new StationServer.Fail("NOT_FOUND", "no firmware ccx.upd");
            }
            return upgrade;
        });
        // TemplateLoader: the station's label advertisement; none stored answers a closed switch.
        StationServer.http("app/commercial/label/advertisement/query", call -> {
            String station = call.param("stationCode");
            Object ad = station == null ? null : StationServer.table(LABEL_ADS).get(station);
            if (ad != null) {
                return ad;
            }
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("switchFlag", 0);
            none.put("adSigned", false);
            none.put("adStyle", new ArrayList<>());
            return none;
        });
    }
}
