/*
 * Static table of nine int levels, indexed 0 to 8.
 */
package com.uc.proc;

abstract class ProcessLevels {
    static final int[] levels = {0, 0, 0, 0, 1, 2, 3, 3, 3};
}
