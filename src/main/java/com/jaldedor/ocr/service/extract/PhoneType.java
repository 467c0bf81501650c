package com.jaldedor.ocr.service.extract;

/**
 * Among these values, only PDD_DESENSITIZE changes how Item.findRelatedName searches.
 */
public enum PhoneType {
    PURE,
    DESENSITIZE, // phone with a tail in parentheses
    PDD_DESENSITIZE, // phone with a tail in brackets, the phone tail needs to be found
}
