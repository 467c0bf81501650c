package com.jaldedor.android.operate.model;

import java.io.Serializable;

/**
 * The answer to a problem-package edit (abnormalEdit); its callers read nothing of it.
 */
public class ProblemUpdateModel implements Serializable {
}
