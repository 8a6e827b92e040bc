/*
 * Builds a text file as one String: a header line from the company loaded in the constructor, then
 * each given record on its own line, then a trailer line that carries the record count. The
 * constructor must load a company before gerarAFD runs.
 */
package Relatorios.AFD;

import Banco.Conexao;

import Modelo.Empresa;

import java.sql.SQLException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AFD {

    private Conexao conexao;
    private Empresa empresa;
    /**
     * Uses the platform line separator, so the line endings depend on the operating system.
     */
    private static String quebraLinha = System.getProperty("line.separator");

    public Conexao getConexao() {
        return conexao;
    }

    public void setConexao(Conexao conexao) {
        this.conexao = conexao;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public AFD(Conexao conexao, int cdEmpresa) {
        this.conexao = conexao;
        try {
            // Only the first company returned is used. On SQLException the error is logged and
            // empresa stays null, so setEmpresa must be called before gerarAFD.
            this.empresa = conexao.carregaEmpresa(cdEmpresa).get(0);
        } catch (SQLException e) {
            Logger.getLogger(AFD.class.getName()).log(Level.SEVERE, e.getMessage(), e);

        }
    }

    public String gerarAFD(Date dtInicio, Date dtFim, String dsSerial, List<String> listMarcacoes) {
        String arquivo = "";

        Format fDia = new SimpleDateFormat("ddMMyyyy");
        Format fHora = new SimpleDateFormat("HHmm");

        /* Cabecalho */
        arquivo = String.format("%09d", 0);
        arquivo += "1"; // 1 numerico
        arquivo += getEmpresa().getTpIdentificador(); // 1 numerico
        // Strips dots, dashes and slashes. Longer results are cut to 14 characters. Shorter ones
        // go through Long.parseLong, so any other non-digit throws NumberFormatException. For
        // example, "123.456" becomes "00000000123456".
        String ident = getEmpresa().getDsIdentificador().replace(".", "").replace("-", "").replace("/", "");
        if (ident.length() > 14) {
            ident = ident.substring(0, 14);
        } else {
            ident = String.format("%014d", Long.parseLong(ident));
        }
        arquivo += ident; // 14 numerico
        // The CEI must parse as a long. An empty or non-numeric value throws
        // NumberFormatException.
        arquivo += String.format("%012d", Long.parseLong(getEmpresa().getNr_cei())); // 12 numerico

        String nmEmpresa = getEmpresa().getNm_empresa();
        // The name is cut to 150 characters or right-padded with spaces to exactly 150.
        if (getEmpresa().getNm_empresa().length() > 150) {
            nmEmpresa = getEmpresa().getNm_empresa().substring(0, 150);
        } else {
            for (int i = 0; i < 150 - getEmpresa().getNm_empresa().length(); i++) {
                nmEmpresa += " ";
            }
        }
        arquivo += nmEmpresa; // 150 alfab
        // The serial is appended exactly as given, with no padding or length check.
        arquivo += dsSerial; // 17 alfab
        arquivo += fDia.format(dtInicio); // 8 numerico
        arquivo += fDia.format(dtFim); // 8 numerico
        arquivo += fDia.format(new Date());
        arquivo += fHora.format(new Date()); // 4 numerico
        arquivo += quebraLinha;

        int qtdTipo3 = 0;
        // Each record is appended verbatim and counted, and the count goes into the trailer.
        for (String registro : listMarcacoes) {
            qtdTipo3++;
            arquivo += registro;
            arquivo += quebraLinha;
        }
        /* trailler */
        arquivo += "999999999";
        // With two records the trailer reads 999999999, 000000000, 000000002, 000000000,
        // 000000000, then 9. No line separator follows the trailer.
        arquivo += String.format("%09d", 0);
        arquivo += String.format("%09d", qtdTipo3);
        arquivo += String.format("%09d", 0);
        arquivo += String.format("%09d", 0);
        arquivo += "9";

        return arquivo;
    }

}
