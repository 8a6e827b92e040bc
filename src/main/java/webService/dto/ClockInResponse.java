package webService.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** A marcacao gravada (hora e tipo E/S) ou a recusa (accepted = false, message diz o motivo). */
@Getter
@Setter
public class ClockInResponse {

    private boolean accepted;
    private String message;
    private Date time;
    private String type;
}
