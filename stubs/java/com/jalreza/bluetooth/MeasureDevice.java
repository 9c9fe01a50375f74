// Stand-in for the laser meter's reply decoder (com.jalreza.bluetooth): the reply is the distance in metres as
// ASCII text ("1.234"); the result is in millimetres, -1 when the reply holds no number.
package com.jalreza.bluetooth;

public class MeasureDevice {
    private static final MeasureDevice instance = new MeasureDevice();

    public static MeasureDevice getInstance() {
        return instance;
    }

    public int GetDistanceResult(byte[] result) {
        try {
            String text = new String(result, "US-ASCII").replaceAll("[^0-9.]", "");
            return Math.round(Float.parseFloat(text) * 1000);
        } catch (Exception e) {
            return -1;
        }
    }
}
