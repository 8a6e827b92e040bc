/*
 * Maps a calendar date to the name of the work shift set for that weekday. The constructor
 * resolves the seven day codes of the Jornada against the Expediente list once. Each later lookup
 * then only indexes that prebuilt list by weekday.
 */
package Banco;

import Modelo.Expediente;
import Modelo.Jornada;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

final class CodigoHoraContratualHelper {

    List<String> listaNomeExpediente = new ArrayList<>();

    public CodigoHoraContratualHelper(Jornada jornada, List<Expediente> listaExpediente) {
        criarListaEntreJornadaExpediente(jornada, listaExpediente);
    }

    /**
     * Date.getDay gives 0 for Sunday through 6 for Saturday in the default time zone, which
     * matches the Sunday-first fill order; a Wednesday gives 3 and returns the name built from
     * getQua.
     */
    public String getCodigoHoraContratual(Date data) {        
        int dia = data.getDay();        
        return listaNomeExpediente.get(dia);

    }

    /**
     * The order of these adds is the index contract for getCodigoHoraContratual. A day whose code
     * matches no Expediente stores an empty string, so the list always holds exactly seven
     * entries.
     */
    void criarListaEntreJornadaExpediente(Jornada jornada, List<Expediente> listaExpediente) {
        listaNomeExpediente.add(getNomeExpediente(jornada.getDom(), listaExpediente).orElse(""));
        listaNomeExpediente.add(getNomeExpediente(jornada.getSeg(), listaExpediente).orElse(""));
        listaNomeExpediente.add(getNomeExpediente(jornada.getTer(), listaExpediente).orElse(""));
        listaNomeExpediente.add(getNomeExpediente(jornada.getQua(), listaExpediente).orElse(""));
        listaNomeExpediente.add(getNomeExpediente(jornada.getQui(), listaExpediente).orElse(""));
        listaNomeExpediente.add(getNomeExpediente(jornada.getSex(), listaExpediente).orElse(""));
        listaNomeExpediente.add(getNomeExpediente(jornada.getSab(), listaExpediente).orElse(""));
    }

    /**
     * Codes are compared with ==, and if several Expediente share a code the first one in list
     * order wins.
     */
    Optional<String> getNomeExpediente(int codigoExpediente, List<Expediente> listaExpediente) {
        return listaExpediente.stream().filter(expediente -> expediente.getCdExpediente() == codigoExpediente)
                .map(expediente -> expediente.getNome()).findFirst();
    }
}
