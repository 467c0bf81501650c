/*
 * Optional hooks for extra log fields; both defaults return null, which JoystickSls treats as
 * nothing to add.
 */
package com.milavan.joystick.log;

import java.util.Map;

public interface ILoggerParams {

    default Map<String,String> getLogDetail(){
        return null;
    }

    default Map<String,String> getLogParams(){
        return null;
    }
}
