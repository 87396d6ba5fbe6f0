/*
 * Turns a comma-separated product QR string into a stock survey product, converting two-digit-year
 * dates to year-month-day strings. Null, empty, short or malformed input yields null.
 */
package app.core;

import com.dalveno.generic.dto.microservice.FridgeStockSurveyRequestDto;

public class QrProductParser {

    private static String formatDate(String input) {
        // Expects DDMMYY in the first six characters: 150324 becomes 2024-03-15. Shorter input
        // throws, and the year is always placed in 20xx.
        String day = input.substring(0, 2);
        String month = input.substring(2, 4);
        String year = "20" + input.substring(4, 6);
        return year + "-" + month + "-" + day;
    }

    public static FridgeStockSurveyRequestDto.StockSurveyProduct parseStockSurveyProduct(String qrInfo) {
        if (qrInfo == null || qrInfo.isEmpty()) return null;

        FridgeStockSurveyRequestDto.StockSurveyProduct product = null;
        try {
            String[] parts = qrInfo.split(",");
            // Six fields are required; any beyond the sixth are ignored.
            if (parts.length < 6) return null;

            String productCode = parts[0].trim();
            String volume = parts[1].trim();
            // Date and batch fields take the text after the first colon, so MFG:150324 gives
            // 150324. The serial is the second token when the sixth field is split on single
            // spaces before trimming.
            String mfDate = formatDate(parts[2].split(":")[1].trim());
            String expDate = formatDate(parts[3].split(":")[1].trim());
            String batch = parts[4].split(":")[1].trim();
            String serial = parts[5].split(" ")[1].trim();

            product = new FridgeStockSurveyRequestDto.StockSurveyProduct();
            product.setSerial(serial);
            product.setProductCode(productCode);
            product.setVolume(volume);
            product.setExpDate(expDate);
            product.setMfDate(mfDate);
            product.setBatch(batch);
            product.setQrInfo(qrInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }
}
