package modules.mpu8;

public class WBunit {
}
