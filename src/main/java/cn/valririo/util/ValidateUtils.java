package cn.valririo.util;

public class ValidateUtils {
    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean validatePhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
