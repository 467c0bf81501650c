/*
 * Adds no members; every field and method comes from BaseUploadDTO.
 */
package com.dorsarix.rtc.model.psc_info_upload;

public class UploadLogDTO extends BaseUploadDTO {
}
