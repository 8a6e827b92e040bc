/*
 * Mutable result holder pairing a programa string and two java.sql.Time values with a Marcacao;
 * nothing here fills or validates it, so every field stays null until a caller sets it.
 */
package Controle;

import Modelo.Marcacao;
import java.sql.Time;

public class Retorno {

    private String programa;
    private Time antesHorario;
    private Time depoisHorario;
    private Marcacao m;

    public String getPrograma() {
        return programa;
    }

    public void setPrograma(String programa) {
        this.programa = programa;
    }

    public Time getAntesHorario() {
        return antesHorario;
    }

    public void setAntesHorario(Time antesHorario) {
        this.antesHorario = antesHorario;
    }

    public Time getDepoisHorario() {
        return depoisHorario;
    }

    public void setDepoisHorario(Time depoisHorario) {
        this.depoisHorario = depoisHorario;
    }

    public Marcacao getM() {
        return m;
    }

    public void setM(Marcacao m) {
        this.m = m;
    }
}
