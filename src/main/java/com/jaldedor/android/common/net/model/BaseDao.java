package com.jaldedor.android.common.net.model;

import java.io.Serializable;

/**
 * Base of the answer models that the network layer parses.
 */
public class BaseDao implements Serializable {
}
