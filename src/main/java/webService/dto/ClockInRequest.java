package webService.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** Marcacao pelo ponto WEB: codigo do funcionario ("<id>.<primeiro nome>", como em verifyWebAuth), senha e hora. */
@Getter
@Setter
public class ClockInRequest {

    private String employeeCode;
    private String password;
    private Date time;
}
