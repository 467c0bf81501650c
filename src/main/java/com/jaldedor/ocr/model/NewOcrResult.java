/*
 * An empty class with no fields or methods; it carries no data.
 */
package com.jaldedor.ocr.model;

public class NewOcrResult {
}
