/*
 * Declares a class with no state and only a no-argument constructor.
 */
package modules.util;

public class AreaManager {
    //----constructor------
    public AreaManager(){

    }


}
