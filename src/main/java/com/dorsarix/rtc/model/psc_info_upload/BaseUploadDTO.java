package com.dorsarix.rtc.model.psc_info_upload;

/**
 * Base of the log upload DTOs.
 */
public class BaseUploadDTO {
}
