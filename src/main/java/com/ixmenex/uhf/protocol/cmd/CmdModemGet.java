/*
 * Describes a parameterless MODEM_GET command to CmdFrame, reporting a length of 0 and an empty
 * parameter array.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

public class CmdModemGet extends CmdFrame{
    @Override
    public CommandType getCommandType() {
        return CommandType.MODEM_GET;
    }

    @Override
    public int getLength(){
        return 0;
    }

    @Override
    public int[] getParameter() {
        return new int[0];
    }

    /**
     * Entry point that runs the inherited test() on a fresh instance.
     */
    public static void main(String[] args){
        new CmdModemGet().test();
    }
}
