/*
 * An empty class in the mpu8 package; it declares no fields or methods.
 */
package modules.mpu8;

public class EXunit{
}
