/*
 * Builds a plain-text export of each employee's time totals, laid out by a format string stored
 * for the company. gerarExportacao fetches that string, cuts it at each '#', and hands every piece
 * to analizeFormato. analizeFormato fills this instance's field list, event list, filler,
 * separator, decimal symbol and wrapper texts. gerarExportacao then fetches each employee's totals
 * through Controle_2. It writes either one line per employee holding every event (linear mode) or
 * one line per event, and renders each event amount with horaDecimal or horaMinuto. Those two
 * methods and the writing loops read what analizeFormato stored, so parsing must finish before any
 * amount is rendered.
 */
package Controle;

import Banco.Conexao;

import Modelo.Empresa;
import Modelo.Funcionario;

import Relatorios.Afastamentos.ConversorMinutoHora2;
import Relatorios.BancoHoras.ConversorHoraMinuto;
import Relatorios.Frequencias.Controle_2;
import Relatorios.Frequencias.Principal;
import Relatorios.Frequencias.TotalHoraExtra;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ExportacaoFolha {

    private static final Locale BRASIL = new Locale("pt", "BR"); // decimais com virgula, como o layout espera
    /**
     * Used in three ways: carregaFormato supplies the layout text, carregaEmpresa supplies the
     * company rows, and the same connection is handed to Controle_2, which fetches the employee
     * totals.
     */
    private Conexao conexao;
    /**
     * Filled by analizeFormato from segments whose first letter is 'A' and whose second letter is
     * 'A' to 'D', in layout order. Each entry's getPosicao() picks the slot it writes into,
     * counting from 1. getInteiros() and getDecimais() give the widths used for padding. Nothing
     * in this class removes entries.
     */
    private ArrayList<Campo> listaCampos = new ArrayList<Campo>();
    /**
     * Holds one Evento per segment that does not start with 'A', in layout order. That order sets
     * the order of codes and values inside a linear line, and the order of the lines written per
     * employee in the other mode.
     */
    private ArrayList<Evento> listaEventos = new ArrayList<Evento>();
    /**
     * Both start false. modoLinear becomes true only when the 'E' setting reads 1. horaDecimal
     * becomes true only when the 'F' setting reads 0. So 0 there selects fractional hours, and any
     * other number selects hours and minutes.
     */
    private boolean modoLinear = false, horaDecimal = false;
    /**
     * These start empty, so a layout that omits one of the 'G' to 'M' settings adds nothing for
     * it: no file header or footer, no line prefix or suffix, no decimal symbol, no filler and no
     * separator. With an empty CaracterComplementar the padding loops still run but append empty
     * text, so values stay shorter than their width.
     */
    private String inicioArquivo = "", fimArquivo = "", inicioLinha = "", fimLinha = "", simboloDecimal = "",
            CaracterSeparador = "", CaracterComplementar = "";
    /**
     * Set by analizeFormato from the widths of fields 'A', 'B' and 'D'. tamValorEvento is the
     * integer width plus the decimal width, so a 'D' field with widths 05 and 02 stores 7. The
     * first two are plain int fields and hold 0 until a matching segment is parsed.
     */
    private int tamCodEmpresa, tamCodFuncionario, tamValorEvento = 0;

    /**
     * Only keeps the connection. No layout is read until gerarExportacao runs, so the lists stay
     * empty and the settings keep their defaults until then.
     */
    public ExportacaoFolha(Conexao conexao) {
        this.conexao = conexao;
    }

    /**
     * Returns the whole export as one string whose lines end in "\r\n", or null when either
     * database stage throws SQLException. listaFuncionarios is a raw list whose elements must be
     * Funcionario objects. dtInicial and dtFinal bound the period passed to buscarDados for every
     * employee. Each call only appends to listaCampos and listaEventos, so a second call on the
     * same instance adds the layout's entries again on top of the first.
     */
    public String gerarExportacao(ArrayList listaFuncionarios, int cdEmpresa, Date dtInicial, Date dtFinal, int cdUsuario, int cdRelatorio) {
        String retorno = "";
        try {
            // The layout text must start with '#' and put a '#' before each segment. Example:
            // "#AA0106#AB0208" has length 14, so fim is 13. From inicio 0 the next '#' is at 7, so
            // "AA0106" is parsed and inicio becomes 7. From 7 no further '#' exists, so "AB0208"
            // (offsets 8 to 13) is parsed and the loop stops.
            String formato = conexao.carregaFormato(cdEmpresa);
            int inicio = 0, fim = formato.length() - 1;
            // An empty layout skips parsing and keeps the defaults. With no fields, no events and
            // linear mode off, no lines are written, and the result is the two empty wrapper
            // strings, that is "". Company and employee data are still loaded.
            if (formato.length() != 0) {
                // inicio only moves when the character at it is '#', so the text must begin with
                // '#' for the loop to advance. A one-character layout makes inicio equal fim at
                // once, and nothing is parsed.
                while (inicio != fim) {
                    if (formato.charAt(inicio) == '#') {
                        // Searching from inicio + 1 finds the '#' that closes the current segment.
                        // analizeFormato receives only the text strictly between the two marks,
                        // with neither '#' included.
                        int novoInicio = formato.indexOf('#', inicio + 1);
                        if (novoInicio == -1) {
                            // With no closing '#', the last segment runs from just after the mark
                            // through fim, the final character, and the loop ends here.
                            analizeFormato(formato.substring(inicio + 1, fim + 1));
                            break;
                        } else {
                            analizeFormato(formato.substring(inicio + 1, novoInicio));
                            // Jumps straight to the next '#', which opens the following segment,
                            // so each segment is visited once.
                            inicio = novoInicio;
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            // If the layout cannot be loaded, the method returns null and builds no export at all.
            // Callers must be ready for a null result.
            ex.printStackTrace();
            return null;
        }

        try {
            // Only the first company row is used, and its code fills field 'A' on every line. An
            // empty result list makes get(0) throw IndexOutOfBoundsException, which the
            // SQLException handler below does not catch.
            Empresa e = conexao.carregaEmpresa(cdEmpresa).get(0);
            // Built once for the company and reused for every employee, so each buscarDados call
            // below shares this one instance.
            Controle_2 controle = new Controle_2(conexao, cdEmpresa);
            for (int i = 0; i < listaFuncionarios.size(); i++) {
                // The raw list is cast element by element. Any element that is not a Funcionario
                // throws ClassCastException here, and that exception is not caught.
                Funcionario funcionario = (Funcionario) listaFuncionarios.get(i);
                // Fetches this employee's totals for dtInicial to dtFinal. The returned Principal
                // supplies the matricula for field 'B' and every amount that horaDecimal and
                // horaMinuto render for this employee.
                Principal principal = controle.buscarDados(funcionario.getCdFuncionario(), dtInicial, dtFinal, false);
                String[] conteudo = null;
                // Linear mode writes one line per employee with all events side by side. The else
                // branch writes one line per event and repeats the company and registration fields
                // on each line.
                if (modoLinear) {

                    // The size assumes the field list holds one 'C' and one 'D' field. Those two
                    // give up their own single slots (the "- 2"), and each event adds a code slot
                    // and a value slot instead. With fields A at 1, B at 2, C at 3, D at 4 and
                    // three events: 4 - 2 + 3 * 2 = 8 slots, filled as A, B, code1, value1, code2,
                    // value2, code3, value3.
                    conteudo = new String[this.listaCampos.size() - 2 + (this.listaEventos.size() * 2)];
                    //Inicializa o array conteudo com string vazia para poder concatenar depois.
                    for (int m = 0; m < conteudo.length; m++) {
                        conteudo[m] = "";
                    }
                    for (int j = 0; j < this.listaCampos.size(); j++) {
                        Campo c = this.listaCampos.get(j);
                        // Each field's own slot is assigned the separator, not appended to, before
                        // its content goes in. So slot 0 (position 1) never gets a leading
                        // separator. A field at position 3 with separator ";" ends up as ";"
                        // followed by its content.
                        if ((c.getPosicao() - 1) > 0) {
                            conteudo[c.getPosicao() - 1] = this.CaracterSeparador;
                        }
                        // Field letters other than 'A' to 'D' match no case, so their slot keeps
                        // only the separator.
                        switch (listaCampos.get(j).getNome()) {
                            case 'A':
                                // The company code is right-aligned to getInteiros() characters.
                                // When it is long enough, only the rightmost characters are kept:
                                // "12345" at width 3 gives "345", and a code exactly as long as
                                // the width is copied whole.
                                int fim = e.getCodigo().length();
                                if (e.getCodigo().length() >= c.getInteiros()) {
                                    conteudo[c.getPosicao() - 1] += e.getCodigo().substring(fim - c.getInteiros(), fim);
                                } else {
                                    // When the code is too short, the filler is added once per
                                    // missing character before it: "7" at width 3 with filler "0"
                                    // gives "007".
                                    for (int k = 0; k < (c.getInteiros() - e.getCodigo().length()); k++) {
                                        conteudo[c.getPosicao() - 1] += this.CaracterComplementar;
                                    }
                                    conteudo[c.getPosicao() - 1] += e.getCodigo();
                                }
                                break;
                            case 'B':
                                // The registration follows the same keep-rightmost or left-pad
                                // rule. fim was declared under case 'A', but it is in scope across
                                // the whole switch block and is assigned here before use, so case
                                // 'B' works even when 'A' did not run.
                                fim = principal.getMatricula().length();
                                if (principal.getMatricula().length() >= c.getInteiros()) {
                                    conteudo[c.getPosicao() - 1] += principal.getMatricula().substring(fim - c.getInteiros(), fim);
                                } else {
                                    for (int k = 0; k < (c.getInteiros() - fim); k++) {
                                        conteudo[c.getPosicao() - 1] += this.CaracterComplementar;
                                    }
                                    conteudo[c.getPosicao() - 1] += principal.getMatricula();
                                }
                                break;
                            case 'C':
                                // Event codes start at this field's slot and step by two, leaving
                                // the slots between them for the values that field 'D' writes.
                                // With 'C' at position 3, codes go to slots 2, 4 and 6. The codes
                                // are written as stored, with no padding.
                                int posicao = c.getPosicao() - 1;
                                for (int k = 0; k < this.listaEventos.size(); k++) {
                                    Evento evento = this.listaEventos.get(k);
                                    // The first code relies on the separator already assigned to
                                    // the field's own slot. The later slots are never reached by
                                    // that assignment, so they get their separator here.
                                    if (k > 0) {
                                        conteudo[posicao] += this.CaracterSeparador;
                                    }
                                    conteudo[posicao] += evento.getCodigo();
                                    posicao = posicao + 2;
                                }
                                break;
                            case 'D':
                                // Values follow the same two-step stride from the 'D' field's
                                // slot. With 'D' at position 4 they land in slots 3, 5 and 7, each
                                // right after its code. The horaDecimal flag picks fractional-hour
                                // rendering or hours-and-minutes rendering for every value.
                                posicao = c.getPosicao() - 1;
                                for (int k = 0; k < this.listaEventos.size(); k++) {
                                    Evento evento = this.listaEventos.get(k);
                                    if (k > 0) {
                                        conteudo[posicao] += this.CaracterSeparador;
                                    }
                                    if (this.horaDecimal) {
                                        conteudo[posicao] += horaDecimal(c, evento, principal);
                                    } else {
                                        conteudo[posicao] += horaMinuto(c, evento, principal);
                                    }
                                    posicao = posicao + 2;
                                }
                                break;
                        }
                    }
                    // A linear line is the plain concatenation of the slots. Unlike the other
                    // mode, it gets no inicioLinha or fimLinha, only the trailing "\r\n".
                    for (int j = 0; j < conteudo.length; j++) {
                        retorno += conteudo[j];
                    }
                    retorno += "\r\n";
                } else {
                    // Writes one output line per event per employee. An employee produces no line
                    // at all when the layout defines no events.
                    for (int l = 0; l < this.listaEventos.size(); l++) {
                        // A fresh array is built for every line, with exactly one slot per field.
                        // Positions must therefore run from 1 to the number of fields, or the
                        // index goes out of range. Slot 0 starts empty and every other slot starts
                        // with the separator, so fields append their text after it.
                        conteudo = new String[this.listaCampos.size()];
                        for (int m = 0; m < conteudo.length; m++) {
                            if (m > 0) {
                                conteudo[m] = this.CaracterSeparador;
                            } else {
                                conteudo[m] = "";
                            }
                        }
                        Evento evento = this.listaEventos.get(l);
                        for (int j = 0; j < this.listaCampos.size(); j++) {
                            Campo c = this.listaCampos.get(j);
                            switch (listaCampos.get(j).getNome()) {
                                // The company code and registration are repeated on every event
                                // line, right-aligned the same way as in linear mode: "12345" at
                                // width 3 gives "345", and "7" at width 3 with filler "0" gives
                                // "007".
                                case 'A':
                                    int fim = e.getCodigo().length();
                                    if (e.getCodigo().length() >= c.getInteiros()) {
                                        conteudo[c.getPosicao() - 1] += e.getCodigo().substring(fim - c.getInteiros(), fim);
                                    } else {
                                        for (int k = 0; k < (c.getInteiros() - e.getCodigo().length()); k++) {
                                            conteudo[c.getPosicao() - 1] += this.CaracterComplementar;
                                        }
                                        conteudo[c.getPosicao() - 1] += e.getCodigo();
                                    }
                                    break;
                                case 'B':
                                    fim = principal.getMatricula().length();
                                    if (principal.getMatricula().length() >= c.getInteiros()) {
                                        conteudo[c.getPosicao() - 1] += principal.getMatricula().substring(fim - c.getInteiros(), fim);
                                    } else {
                                        for (int k = 0; k < (c.getInteiros() - fim); k++) {
                                            conteudo[c.getPosicao() - 1] += this.CaracterComplementar;
                                        }
                                        conteudo[c.getPosicao() - 1] += principal.getMatricula();
                                    }
                                    break;
                                case 'C':
                                    // Only this line's event code is written, unpadded, into the
                                    // 'C' field's slot.
                                    conteudo[c.getPosicao() - 1] += evento.getCodigo();
                                    break;
                                case 'D':
                                    // Only this line's event value is written, rendered by the
                                    // method that the 'F' setting selected.
                                    if (this.horaDecimal) {
                                        conteudo[c.getPosicao() - 1] += horaDecimal(c, evento, principal);
                                    } else {
                                        conteudo[c.getPosicao() - 1] += horaMinuto(c, evento, principal);
                                    }
                                    break;
                            }
                        }
                        // Each line is inicioLinha, then the slots in order, then fimLinha, then
                        // "\r\n". Example with separator ";", filler "0", fields A1, B2, C3, D4,
                        // company code "1", matricula "123" (widths 3 and 6), event code "E01" and
                        // value "008,50": prefix + "001;000123;E01;008,50" + suffix.
                        retorno += this.inicioLinha;
                        for (int j = 0; j < conteudo.length; j++) {
                            retorno += conteudo[j];
                        }
                        retorno += this.fimLinha + "\r\n";
                    }
                }
            }
        } catch (SQLException ex) {
            // A failure while loading company or employee data also returns null, discarding every
            // line already built in retorno.
            ex.printStackTrace();
            return null;
        }
        // The file header and footer wrap the whole body once. With an empty employee list, the
        // result is just these two strings joined.
        retorno = this.inicioArquivo + retorno + this.fimArquivo;
        return retorno;
    }

    /**
     * Renders one event amount as whole hours plus a decimal fraction of an hour. The hours are
     * right-aligned to c.getInteiros() characters, the fraction is written with c.getDecimais()
     * digits, and simboloDecimal joins the two. e.getNome() picks which Principal value is read.
     * Letters outside 'A' to 'Z' fall through to null.
     */
    public String horaDecimal(Campo c, Evento e, Principal principal) {
        switch (e.getNome()) {
            case 'A':
                // Uses the text of getHorasFaltas() before the first space, or the whole text when
                // there is no space, split at ':'. For example "08:30" gives "08" and "30".
                String[] horas = principal.getHorasFaltas().split(" ");
                String[] horasFalta = horas[0].split(":");
                // Only the first two characters of the minutes part are parsed, so that part must
                // have at least two digits. 30 minutes becomes 30 / 60.0 = 0.5, stored as "0.5".
                // String.valueOf(double) writes a dot, whatever the default locale.
                horasFalta[1] = String.valueOf(Integer.parseInt(horasFalta[1].substring(0, 2)) / 60.0);
                // The hours are right-aligned to the integer width. "108" at width 2 keeps "08".
                // "8" at width 3 with filler "0" becomes "008".
                if (horasFalta[0].length() >= c.getInteiros()) {
                    horasFalta[0] = horasFalta[0].substring(horasFalta[0].length() - c.getInteiros(), horasFalta[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasFalta[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasFalta[0] = complemento + horasFalta[0];
                }
                // When the fraction text is at least as long as the decimal width, it is
                // reformatted with that many decimals in the pt-BR locale, and the "0," is
                // removed. "0.5" at 2 decimals gives "0,50" and then "50". 20 minutes gives
                // 0.3333333333333333, then "0,33", then "33". replaceAll treats "0," as a regular
                // expression, which here matches the plain text.
                if (horasFalta[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasFalta[1]));
                    horasFalta[1] = var.replaceAll("0,", "");
                } else {
                    // Otherwise the raw fraction text is kept and filler is appended up to the
                    // width. "0.5" is 3 characters, so at 4 decimals with filler "0" it becomes
                    // "0.50".
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasFalta[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasFalta[1] = horasFalta[1] + complemento;
                }
                // For "08:30" with widths 3 and 2, filler "0" and symbol ",", the result is
                // "008,50".
                return horasFalta[0] + this.simboloDecimal + horasFalta[1];
            case 'B':
                // Reads getDiasFaltas(), a whole count with no fraction. Because the second
                // element starts empty, the first test below is false and the padding branch runs,
                // giving c.getDecimais() filler characters after the symbol. For 3 days with
                // widths 2 and 2, filler "0" and symbol ",", the result is "03,00".
                String[] diasFalta = new String[]{String.valueOf(principal.getDiasFaltas()), ""};
                if (diasFalta[0].length() >= c.getInteiros()) {
                    diasFalta[0] = diasFalta[0].substring(diasFalta[0].length() - c.getInteiros(), diasFalta[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - diasFalta[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    diasFalta[0] = complemento + diasFalta[0];
                }
                if (diasFalta[1].length() > 0 && diasFalta[1].length() >= c.getDecimais()) {
                    diasFalta[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(diasFalta[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - diasFalta[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    diasFalta[1] = diasFalta[1] + complemento;
                }
                return diasFalta[0] + this.simboloDecimal + diasFalta[1];
            case 'C':
                // Reads getTotalHorasFaltas() the same way as case 'A': text before the first
                // space, split at ':', with the minutes taken from their first two characters and
                // turned into a fraction of an hour.
                horas = principal.getTotalHorasFaltas().split(" ");
                String[] totalHorasFalta = horas[0].split(":");
                totalHorasFalta[1] = String.valueOf(Integer.parseInt(totalHorasFalta[1].substring(0, 2)) / 60.0);
                if (totalHorasFalta[0].length() >= c.getInteiros()) {
                    totalHorasFalta[0] = totalHorasFalta[0].substring(totalHorasFalta[0].length() - c.getInteiros(), totalHorasFalta[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - totalHorasFalta[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    totalHorasFalta[0] = complemento + totalHorasFalta[0];
                }
                if (totalHorasFalta[1].length() >= c.getDecimais()) {
                    // With 1 decimal, 45 minutes gives 0.75, which "%.1f" in pt-BR prints as "0,8"
                    // (the last digit is rounded). Removing "0," leaves "8".
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(totalHorasFalta[1]));
                    totalHorasFalta[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - totalHorasFalta[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    totalHorasFalta[1] = totalHorasFalta[1] + complemento;
                }
                return totalHorasFalta[0] + this.simboloDecimal + totalHorasFalta[1];
            case 'D':
                // Reads getHorasNormaisDiurnas() with the same steps as case 'A'. The hours part
                // must be digits when padded here, although it is never parsed as a number.
                horas = principal.getHorasNormaisDiurnas().split(" ");
                String[] horasDiurnas = horas[0].split(":");
                horasDiurnas[1] = String.valueOf(Integer.parseInt(horasDiurnas[1].substring(0, 2)) / 60.0);
                if (horasDiurnas[0].length() >= c.getInteiros()) {
                    horasDiurnas[0] = horasDiurnas[0].substring(horasDiurnas[0].length() - c.getInteiros(), horasDiurnas[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasDiurnas[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasDiurnas[0] = complemento + horasDiurnas[0];
                }
                if (horasDiurnas[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasDiurnas[1]));
                    horasDiurnas[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasDiurnas[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasDiurnas[1] = horasDiurnas[1] + complemento;
                }
                return horasDiurnas[0] + this.simboloDecimal + horasDiurnas[1];
            case 'E':
                // Reads getHorasNormaisNoturnas() with the same steps as case 'A'.
                horas = principal.getHorasNormaisNoturnas().split(" ");
                String[] horasNoturnas = horas[0].split(":");
                horasNoturnas[1] = String.valueOf(Integer.parseInt(horasNoturnas[1].substring(0, 2)) / 60.0);
                if (horasNoturnas[0].length() >= c.getInteiros()) {
                    horasNoturnas[0] = horasNoturnas[0].substring(horasNoturnas[0].length() - c.getInteiros(), horasNoturnas[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasNoturnas[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasNoturnas[0] = complemento + horasNoturnas[0];
                }
                if (horasNoturnas[1].length() >= c.getDecimais()) {
                    // With 3 decimals, 15 minutes gives 0.25, which formats to "0,250" and then
                    // "250".
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasNoturnas[1]));
                    horasNoturnas[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasNoturnas[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasNoturnas[1] = horasNoturnas[1] + complemento;
                }
                return horasNoturnas[0] + this.simboloDecimal + horasNoturnas[1];
            case 'F':
                // Sums across principal.getListaTotais(), counting only entries whose
                // isFlagHoraExtra() is true. For each entry, the text of
                // getDiurnaPrimeirasNormal() before the first space is split at ':'. Both parts
                // have spaces removed and are parsed, and the int that ConversorHoraMinuto returns
                // for the pair is added. The text must contain a space: otherwise indexOf returns
                // -1 and substring(0, -1) throws.
                int horasExtrasDiurnasPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasPrimeiras = t.getDiurnaPrimeirasNormal().substring(0, t.getDiurnaPrimeirasNormal().indexOf(" ")).split(":");
                        horasExtrasDiurnasPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasPrimeiras[0].replaceAll(" ", "")), Integer.parseInt(extrasPrimeiras[1].replaceAll(" ", "")));
                    }
                }
                // ConversorMinutoHora2 turns the summed int back into text, which is split at ':'
                // into the two parts formatted below. With an empty list, or no flagged entry, it
                // receives 0.
                String[] horasExtrasDiurnasPrim = new ConversorMinutoHora2().converter(horasExtrasDiurnasPrimeiras).split(":");
                // Here the whole second part is parsed, not just two characters, and divided by
                // 60.0. For example "45" gives "0.75", which at 2 decimals formats to "0,75" and
                // then becomes "75".
                horasExtrasDiurnasPrim[1] = String.valueOf(Integer.parseInt(horasExtrasDiurnasPrim[1]) / 60.0);
                if (horasExtrasDiurnasPrim[0].length() >= c.getInteiros()) {
                    horasExtrasDiurnasPrim[0] = horasExtrasDiurnasPrim[0].substring(horasExtrasDiurnasPrim[0].length() - c.getInteiros(), horasExtrasDiurnasPrim[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtrasDiurnasPrim[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtrasDiurnasPrim[0] = complemento + horasExtrasDiurnasPrim[0];
                }
                if (horasExtrasDiurnasPrim[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtrasDiurnasPrim[1]));
                    horasExtrasDiurnasPrim[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtrasDiurnasPrim[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtrasDiurnasPrim[1] = horasExtrasDiurnasPrim[1] + complemento;
                }
                // The integer part can be cut when the sum needs more digits than getInteiros()
                // allows: hours "123" at width 2 are written as "23".
                return horasExtrasDiurnasPrim[0] + this.simboloDecimal + horasExtrasDiurnasPrim[1];
            case 'G':
                // Same flagged-entry sum as case 'F', but reading getDiurnaFaixa1Normal(). The
                // result is padded and formatted the same way.
                int horasExtrasDiurnasSegundas = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasSegundas = t.getDiurnaFaixa1Normal().substring(0, t.getDiurnaFaixa1Normal().indexOf(" ")).split(":");
                        horasExtrasDiurnasSegundas += new ConversorHoraMinuto().converter(Integer.parseInt(extrasSegundas[0].replaceAll(" ", "")), Integer.parseInt(extrasSegundas[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDiurnasSegundas = new ConversorMinutoHora2().converter(horasExtrasDiurnasSegundas).split(":");
                horasExtraDiurnasSegundas[1] = String.valueOf(Integer.parseInt(horasExtraDiurnasSegundas[1]) / 60.0);
                if (horasExtraDiurnasSegundas[0].length() >= c.getInteiros()) {
                    horasExtraDiurnasSegundas[0] = horasExtraDiurnasSegundas[0].substring(horasExtraDiurnasSegundas[0].length() - c.getInteiros(), horasExtraDiurnasSegundas[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDiurnasSegundas[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasSegundas[0] = complemento + horasExtraDiurnasSegundas[0];
                }
                if (horasExtraDiurnasSegundas[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraDiurnasSegundas[1]));
                    horasExtraDiurnasSegundas[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDiurnasSegundas[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasSegundas[1] = horasExtraDiurnasSegundas[1] + complemento;
                }
                return horasExtraDiurnasSegundas[0] + this.simboloDecimal + horasExtraDiurnasSegundas[1];
            case 'H':
                // Same flagged-entry sum as case 'F', reading getDiurnaFaixa2Normal().
                int horasExtrasDiurnasTerceiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasTerceiras = t.getDiurnaFaixa2Normal().substring(0, t.getDiurnaFaixa2Normal().indexOf(" ")).split(":");
                        horasExtrasDiurnasTerceiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasTerceiras[0].replaceAll(" ", "")), Integer.parseInt(extrasTerceiras[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDiurnasTerceiras = new ConversorMinutoHora2().converter(horasExtrasDiurnasTerceiras).split(":");
                // A second part of "00" gives 0 / 60.0, so "0.0", which at 2 decimals becomes
                // "0,00" and then "00".
                horasExtraDiurnasTerceiras[1] = String.valueOf(Integer.parseInt(horasExtraDiurnasTerceiras[1]) / 60.0);
                if (horasExtraDiurnasTerceiras[0].length() >= c.getInteiros()) {
                    horasExtraDiurnasTerceiras[0] = horasExtraDiurnasTerceiras[0].substring(horasExtraDiurnasTerceiras[0].length() - c.getInteiros(), horasExtraDiurnasTerceiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDiurnasTerceiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasTerceiras[0] = complemento + horasExtraDiurnasTerceiras[0];
                }
                if (horasExtraDiurnasTerceiras[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraDiurnasTerceiras[1]));
                    horasExtraDiurnasTerceiras[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDiurnasTerceiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasTerceiras[1] = horasExtraDiurnasTerceiras[1] + complemento;
                }
                return horasExtraDiurnasTerceiras[0] + this.simboloDecimal + horasExtraDiurnasTerceiras[1];
            case 'I':
                // Same flagged-entry sum as case 'F', reading getDiurnaDemaisNormal(). The result
                // goes into the array named horasExtraDiurnasTerceiras2.
                int horasExtrasDiurnasDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasDemais = t.getDiurnaDemaisNormal().substring(0, t.getDiurnaDemaisNormal().indexOf(" ")).split(":");
                        horasExtrasDiurnasDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extrasDemais[0].replaceAll(" ", "")), Integer.parseInt(extrasDemais[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDiurnasTerceiras2 = new ConversorMinutoHora2().converter(horasExtrasDiurnasDemais).split(":");
                horasExtraDiurnasTerceiras2[1] = String.valueOf(Integer.parseInt(horasExtraDiurnasTerceiras2[1]) / 60.0);
                if (horasExtraDiurnasTerceiras2[0].length() >= c.getInteiros()) {
                    horasExtraDiurnasTerceiras2[0] = horasExtraDiurnasTerceiras2[0].substring(horasExtraDiurnasTerceiras2[0].length() - c.getInteiros(), horasExtraDiurnasTerceiras2[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDiurnasTerceiras2[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasTerceiras2[0] = complemento + horasExtraDiurnasTerceiras2[0];
                }
                if (horasExtraDiurnasTerceiras2[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraDiurnasTerceiras2[1]));
                    horasExtraDiurnasTerceiras2[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDiurnasTerceiras2[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasTerceiras2[1] = horasExtraDiurnasTerceiras2[1] + complemento;
                }
                return horasExtraDiurnasTerceiras2[0] + this.simboloDecimal + horasExtraDiurnasTerceiras2[1];
            case 'J':
                // Same flagged-entry sum as case 'F', reading getNoturnaPrimeirasNormal().
                int horasExtrasNoturnaPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasPrimeira = t.getNoturnaPrimeirasNormal().substring(0, t.getNoturnaPrimeirasNormal().indexOf(" ")).split(":");
                        horasExtrasNoturnaPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasPrimeira[0].replaceAll(" ", "")), Integer.parseInt(extrasPrimeira[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraNoturnasPrimeiras = new ConversorMinutoHora2().converter(horasExtrasNoturnaPrimeiras).split(":");
                horasExtraNoturnasPrimeiras[1] = String.valueOf(Integer.parseInt(horasExtraNoturnasPrimeiras[1]) / 60.0);
                if (horasExtraNoturnasPrimeiras[0].length() >= c.getInteiros()) {
                    horasExtraNoturnasPrimeiras[0] = horasExtraNoturnasPrimeiras[0].substring(horasExtraNoturnasPrimeiras[0].length() - c.getInteiros(), horasExtraNoturnasPrimeiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraNoturnasPrimeiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasPrimeiras[0] = complemento + horasExtraNoturnasPrimeiras[0];
                }
                if (horasExtraNoturnasPrimeiras[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraNoturnasPrimeiras[1]));
                    horasExtraNoturnasPrimeiras[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraNoturnasPrimeiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasPrimeiras[1] = horasExtraNoturnasPrimeiras[1] + complemento;
                }
                return horasExtraNoturnasPrimeiras[0] + this.simboloDecimal + horasExtraNoturnasPrimeiras[1];
            case 'K':
                // Same flagged-entry sum as case 'F', reading getNoturnaFaixa1Normal().
                int horasExtrasNoturnaSegundas = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasSegunda = t.getNoturnaFaixa1Normal().substring(0, t.getNoturnaFaixa1Normal().indexOf(" ")).split(":");
                        horasExtrasNoturnaSegundas += new ConversorHoraMinuto().converter(Integer.parseInt(extrasSegunda[0].replaceAll(" ", "")), Integer.parseInt(extrasSegunda[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraNoturnasSegundas = new ConversorMinutoHora2().converter(horasExtrasNoturnaSegundas).split(":");
                horasExtraNoturnasSegundas[1] = String.valueOf(Integer.parseInt(horasExtraNoturnasSegundas[1]) / 60.0);
                if (horasExtraNoturnasSegundas[0].length() >= c.getInteiros()) {
                    horasExtraNoturnasSegundas[0] = horasExtraNoturnasSegundas[0].substring(horasExtraNoturnasSegundas[0].length() - c.getInteiros(), horasExtraNoturnasSegundas[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraNoturnasSegundas[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasSegundas[0] = complemento + horasExtraNoturnasSegundas[0];
                }
                if (horasExtraNoturnasSegundas[1].length() >= c.getDecimais()) {
                    // With 3 decimals, a second part of "15" gives "0.25", which formats to
                    // "0,250" and then "250".
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraNoturnasSegundas[1]));
                    horasExtraNoturnasSegundas[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraNoturnasSegundas[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasSegundas[1] = horasExtraNoturnasSegundas[1] + complemento;
                }
                return horasExtraNoturnasSegundas[0] + this.simboloDecimal + horasExtraNoturnasSegundas[1];
            case 'L':
                // Same flagged-entry sum as case 'F', reading getNoturnaFaixa2Normal().
                int horasExtrasNoturnaTerceiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasTerceira = t.getNoturnaFaixa2Normal().substring(0, t.getNoturnaFaixa2Normal().indexOf(" ")).split(":");
                        horasExtrasNoturnaTerceiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasTerceira[0].replaceAll(" ", "")), Integer.parseInt(extrasTerceira[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraNoturnasTerceiras = new ConversorMinutoHora2().converter(horasExtrasNoturnaTerceiras).split(":");
                horasExtraNoturnasTerceiras[1] = String.valueOf(Integer.parseInt(horasExtraNoturnasTerceiras[1]) / 60.0);
                if (horasExtraNoturnasTerceiras[0].length() >= c.getInteiros()) {
                    horasExtraNoturnasTerceiras[0] = horasExtraNoturnasTerceiras[0].substring(horasExtraNoturnasTerceiras[0].length() - c.getInteiros(), horasExtraNoturnasTerceiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraNoturnasTerceiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasTerceiras[0] = complemento + horasExtraNoturnasTerceiras[0];
                }
                if (horasExtraNoturnasTerceiras[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraNoturnasTerceiras[1]));
                    horasExtraNoturnasTerceiras[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraNoturnasTerceiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasTerceiras[1] = horasExtraNoturnasTerceiras[1] + complemento;
                }
                return horasExtraNoturnasTerceiras[0] + this.simboloDecimal + horasExtraNoturnasTerceiras[1];
            case 'M':
                // Same flagged-entry sum as case 'F', reading getNoturnaDemaisNormal().
                int horasExtrasNoturnaDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extraDemais = t.getNoturnaDemaisNormal().substring(0, t.getNoturnaDemaisNormal().indexOf(" ")).split(":");
                        horasExtrasNoturnaDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extraDemais[0].replaceAll(" ", "")), Integer.parseInt(extraDemais[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraNoturnasDemais = new ConversorMinutoHora2().converter(horasExtrasNoturnaDemais).split(":");
                horasExtraNoturnasDemais[1] = String.valueOf(Integer.parseInt(horasExtraNoturnasDemais[1]) / 60.0);
                if (horasExtraNoturnasDemais[0].length() >= c.getInteiros()) {
                    horasExtraNoturnasDemais[0] = horasExtraNoturnasDemais[0].substring(horasExtraNoturnasDemais[0].length() - c.getInteiros(), horasExtraNoturnasDemais[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraNoturnasDemais[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasDemais[0] = complemento + horasExtraNoturnasDemais[0];
                }
                if (horasExtraNoturnasDemais[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraNoturnasDemais[1]));
                    horasExtraNoturnasDemais[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraNoturnasDemais[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasDemais[1] = horasExtraNoturnasDemais[1] + complemento;
                }
                return horasExtraNoturnasDemais[0] + this.simboloDecimal + horasExtraNoturnasDemais[1];
            case 'N':
                // Same flagged-entry sum as case 'F', reading getDiurnaPrimeirasSabado().
                int horasExtrasSabDiurnasPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extraPrimeiras = t.getDiurnaPrimeirasSabado().substring(0, t.getDiurnaPrimeirasSabado().indexOf(" ")).split(":");
                        horasExtrasSabDiurnasPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extraPrimeiras[0].replaceAll(" ", "")), Integer.parseInt(extraPrimeiras[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraSabDiurnasPrimeiras = new ConversorMinutoHora2().converter(horasExtrasSabDiurnasPrimeiras).split(":");
                horasExtraSabDiurnasPrimeiras[1] = String.valueOf(Integer.parseInt(horasExtraSabDiurnasPrimeiras[1]) / 60.0);
                if (horasExtraSabDiurnasPrimeiras[0].length() >= c.getInteiros()) {
                    horasExtraSabDiurnasPrimeiras[0] = horasExtraSabDiurnasPrimeiras[0].substring(horasExtraSabDiurnasPrimeiras[0].length() - c.getInteiros(), horasExtraSabDiurnasPrimeiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraSabDiurnasPrimeiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabDiurnasPrimeiras[0] = complemento + horasExtraSabDiurnasPrimeiras[0];
                }
                if (horasExtraSabDiurnasPrimeiras[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraSabDiurnasPrimeiras[1]));
                    horasExtraSabDiurnasPrimeiras[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraSabDiurnasPrimeiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabDiurnasPrimeiras[1] = horasExtraSabDiurnasPrimeiras[1] + complemento;
                }
                return horasExtraSabDiurnasPrimeiras[0] + this.simboloDecimal + horasExtraSabDiurnasPrimeiras[1];
            case 'O':
                // Same flagged-entry sum as case 'F', reading getDiurnaDemaisSabado().
                int horasExtrasSabDiurnasDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extraDemais1 = t.getDiurnaDemaisSabado().substring(0, t.getDiurnaDemaisSabado().indexOf(" ")).split(":");
                        horasExtrasSabDiurnasDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extraDemais1[0].replaceAll(" ", "")), Integer.parseInt(extraDemais1[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraSabDiurnasDemais = new ConversorMinutoHora2().converter(horasExtrasSabDiurnasDemais).split(":");
                horasExtraSabDiurnasDemais[1] = String.valueOf(Integer.parseInt(horasExtraSabDiurnasDemais[1]) / 60.0);
                if (horasExtraSabDiurnasDemais[0].length() >= c.getInteiros()) {
                    horasExtraSabDiurnasDemais[0] = horasExtraSabDiurnasDemais[0].substring(horasExtraSabDiurnasDemais[0].length() - c.getInteiros(), horasExtraSabDiurnasDemais[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraSabDiurnasDemais[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabDiurnasDemais[0] = complemento + horasExtraSabDiurnasDemais[0];
                }
                if (horasExtraSabDiurnasDemais[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraSabDiurnasDemais[1]));
                    horasExtraSabDiurnasDemais[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraSabDiurnasDemais[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabDiurnasDemais[1] = horasExtraSabDiurnasDemais[1] + complemento;
                }
                return horasExtraSabDiurnasDemais[0] + this.simboloDecimal + horasExtraSabDiurnasDemais[1];
            case 'P':
                // Same flagged-entry sum as case 'F', reading getNoturnaPrimeirasSabado().
                int horasExtrasSabNoturnasPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasPrimeiras1 = t.getNoturnaPrimeirasSabado().substring(0, t.getNoturnaPrimeirasSabado().indexOf(" ")).split(":");
                        horasExtrasSabNoturnasPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasPrimeiras1[0].replaceAll(" ", "")), Integer.parseInt(extrasPrimeiras1[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraSabNoturnasPrimeiras = new ConversorMinutoHora2().converter(horasExtrasSabNoturnasPrimeiras).split(":");
                horasExtraSabNoturnasPrimeiras[1] = String.valueOf(Integer.parseInt(horasExtraSabNoturnasPrimeiras[1]) / 60.0);
                if (horasExtraSabNoturnasPrimeiras[0].length() >= c.getInteiros()) {
                    horasExtraSabNoturnasPrimeiras[0] = horasExtraSabNoturnasPrimeiras[0].substring(horasExtraSabNoturnasPrimeiras[0].length() - c.getInteiros(), horasExtraSabNoturnasPrimeiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraSabNoturnasPrimeiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabNoturnasPrimeiras[0] = complemento + horasExtraSabNoturnasPrimeiras[0];
                }
                if (horasExtraSabNoturnasPrimeiras[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraSabNoturnasPrimeiras[1]));
                    horasExtraSabNoturnasPrimeiras[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraSabNoturnasPrimeiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabNoturnasPrimeiras[1] = horasExtraSabNoturnasPrimeiras[1] + complemento;
                }
                return horasExtraSabNoturnasPrimeiras[0] + this.simboloDecimal + horasExtraSabNoturnasPrimeiras[1];
            case 'Q':
                // Same flagged-entry sum as case 'F', reading getNoturnaDemaisSabado().
                int horasExtrasSabNoturnasDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasDemais1 = t.getNoturnaDemaisSabado().substring(0, t.getNoturnaDemaisSabado().indexOf(" ")).split(":");
                        horasExtrasSabNoturnasDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extrasDemais1[0].replaceAll(" ", "")), Integer.parseInt(extrasDemais1[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraSabNoturnasDemais = new ConversorMinutoHora2().converter(horasExtrasSabNoturnasDemais).split(":");
                horasExtraSabNoturnasDemais[1] = String.valueOf(Integer.parseInt(horasExtraSabNoturnasDemais[1]) / 60.0);
                if (horasExtraSabNoturnasDemais[0].length() >= c.getInteiros()) {
                    horasExtraSabNoturnasDemais[0] = horasExtraSabNoturnasDemais[0].substring(horasExtraSabNoturnasDemais[0].length() - c.getInteiros(), horasExtraSabNoturnasDemais[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraSabNoturnasDemais[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabNoturnasDemais[0] = complemento + horasExtraSabNoturnasDemais[0];
                }
                if (horasExtraSabNoturnasDemais[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraSabNoturnasDemais[1]));
                    horasExtraSabNoturnasDemais[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraSabNoturnasDemais[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabNoturnasDemais[1] = horasExtraSabNoturnasDemais[1] + complemento;
                }
                return horasExtraSabNoturnasDemais[0] + this.simboloDecimal + horasExtraSabNoturnasDemais[1];
            case 'R':
                // Same flagged-entry sum as case 'F', reading getDiurnaPrimeirasDomingo().
                int horasExtrasDomDiurnasPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasPrimeiras2 = t.getDiurnaPrimeirasDomingo().substring(0, t.getDiurnaPrimeirasDomingo().indexOf(" ")).split(":");
                        horasExtrasDomDiurnasPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasPrimeiras2[0].replaceAll(" ", "")), Integer.parseInt(extrasPrimeiras2[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDomDiurnasPrimeiras = new ConversorMinutoHora2().converter(horasExtrasDomDiurnasPrimeiras).split(":");
                horasExtraDomDiurnasPrimeiras[1] = String.valueOf(Integer.parseInt(horasExtraDomDiurnasPrimeiras[1]) / 60.0);
                if (horasExtraDomDiurnasPrimeiras[0].length() >= c.getInteiros()) {
                    horasExtraDomDiurnasPrimeiras[0] = horasExtraDomDiurnasPrimeiras[0].substring(horasExtraDomDiurnasPrimeiras[0].length() - c.getInteiros(), horasExtraDomDiurnasPrimeiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDomDiurnasPrimeiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomDiurnasPrimeiras[0] = complemento + horasExtraDomDiurnasPrimeiras[0];
                }
                if (horasExtraDomDiurnasPrimeiras[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraDomDiurnasPrimeiras[1]));
                    horasExtraDomDiurnasPrimeiras[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDomDiurnasPrimeiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomDiurnasPrimeiras[1] = horasExtraDomDiurnasPrimeiras[1] + complemento;
                }
                return horasExtraDomDiurnasPrimeiras[0] + this.simboloDecimal + horasExtraDomDiurnasPrimeiras[1];
            case 'S':
                // Same flagged-entry sum as case 'F', reading getDiurnaDemaisDomingo().
                int horasExtrasDomDiurnasDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasDemais2 = t.getDiurnaDemaisDomingo().substring(0, t.getDiurnaDemaisDomingo().indexOf(" ")).split(":");
                        horasExtrasDomDiurnasDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extrasDemais2[0].replaceAll(" ", "")), Integer.parseInt(extrasDemais2[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDomDiurnasDemais = new ConversorMinutoHora2().converter(horasExtrasDomDiurnasDemais).split(":");
                horasExtraDomDiurnasDemais[1] = String.valueOf(Integer.parseInt(horasExtraDomDiurnasDemais[1]) / 60.0);
                if (horasExtraDomDiurnasDemais[0].length() >= c.getInteiros()) {
                    horasExtraDomDiurnasDemais[0] = horasExtraDomDiurnasDemais[0].substring(horasExtraDomDiurnasDemais[0].length() - c.getInteiros(), horasExtraDomDiurnasDemais[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDomDiurnasDemais[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomDiurnasDemais[0] = complemento + horasExtraDomDiurnasDemais[0];
                }
                if (horasExtraDomDiurnasDemais[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraDomDiurnasDemais[1]));
                    horasExtraDomDiurnasDemais[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDomDiurnasDemais[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomDiurnasDemais[1] = horasExtraDomDiurnasDemais[1] + complemento;
                }
                return horasExtraDomDiurnasDemais[0] + this.simboloDecimal + horasExtraDomDiurnasDemais[1];
            case 'T':
                // Same flagged-entry sum as case 'F', reading getNoturnaPrimeirasDomingo().
                int horasExtrasDomNoturnasPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasPrimeiras3 = t.getNoturnaPrimeirasDomingo().substring(0, t.getNoturnaPrimeirasDomingo().indexOf(" ")).split(":");
                        horasExtrasDomNoturnasPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasPrimeiras3[0].replaceAll(" ", "")), Integer.parseInt(extrasPrimeiras3[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDomNoturnasPrimeiras = new ConversorMinutoHora2().converter(horasExtrasDomNoturnasPrimeiras).split(":");
                horasExtraDomNoturnasPrimeiras[1] = String.valueOf(Integer.parseInt(horasExtraDomNoturnasPrimeiras[1]) / 60.0);
                if (horasExtraDomNoturnasPrimeiras[0].length() >= c.getInteiros()) {
                    horasExtraDomNoturnasPrimeiras[0] = horasExtraDomNoturnasPrimeiras[0].substring(horasExtraDomNoturnasPrimeiras[0].length() - c.getInteiros(), horasExtraDomNoturnasPrimeiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDomNoturnasPrimeiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomNoturnasPrimeiras[0] = complemento + horasExtraDomNoturnasPrimeiras[0];
                }
                if (horasExtraDomNoturnasPrimeiras[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraDomNoturnasPrimeiras[1]));
                    horasExtraDomNoturnasPrimeiras[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDomNoturnasPrimeiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomNoturnasPrimeiras[1] = horasExtraDomNoturnasPrimeiras[1] + complemento;
                }
                return horasExtraDomNoturnasPrimeiras[0] + this.simboloDecimal + horasExtraDomNoturnasPrimeiras[1];
            case 'U':
                // Same flagged-entry sum as case 'F', reading getNoturnaDemaisDomingo(). This is
                // the last of the cases filtered on a true isFlagHoraExtra().
                int horasExtrasDomNoturnasDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasDemais3 = t.getNoturnaDemaisDomingo().substring(0, t.getNoturnaDemaisDomingo().indexOf(" ")).split(":");
                        horasExtrasDomNoturnasDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extrasDemais3[0].replaceAll(" ", "")), Integer.parseInt(extrasDemais3[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDomNoturnasDemais = new ConversorMinutoHora2().converter(horasExtrasDomNoturnasDemais).split(":");
                horasExtraDomNoturnasDemais[1] = String.valueOf(Integer.parseInt(horasExtraDomNoturnasDemais[1]) / 60.0);
                if (horasExtraDomNoturnasDemais[0].length() >= c.getInteiros()) {
                    horasExtraDomNoturnasDemais[0] = horasExtraDomNoturnasDemais[0].substring(horasExtraDomNoturnasDemais[0].length() - c.getInteiros(), horasExtraDomNoturnasDemais[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDomNoturnasDemais[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomNoturnasDemais[0] = complemento + horasExtraDomNoturnasDemais[0];
                }
                if (horasExtraDomNoturnasDemais[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasExtraDomNoturnasDemais[1]));
                    horasExtraDomNoturnasDemais[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDomNoturnasDemais[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomNoturnasDemais[1] = horasExtraDomNoturnasDemais[1] + complemento;
                }
                return horasExtraDomNoturnasDemais[0] + this.simboloDecimal + horasExtraDomNoturnasDemais[1];
            case 'V':
                // Cases 'V', 'W' and 'X' reverse the filter and sum only entries whose
                // isFlagHoraExtra() is false. This case reads getHorasBancoAnterior(). The split,
                // parse, sum and formatting steps otherwise match case 'F', including the need for
                // a space in each text.
                int horasBancoAnterior = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (!t.isFlagHoraExtra()) {
                        String[] bancoAnterior = t.getHorasBancoAnterior().substring(0, t.getHorasBancoAnterior().indexOf(" ")).split(":");
                        horasBancoAnterior += new ConversorHoraMinuto().converter(Integer.parseInt(bancoAnterior[0].replaceAll(" ", "")), Integer.parseInt(bancoAnterior[1].replaceAll(" ", "")));
                    }
                }
                String[] hrsBancoAnterior = new ConversorMinutoHora2().converter(horasBancoAnterior).split(":");
                hrsBancoAnterior[1] = String.valueOf(Integer.parseInt(hrsBancoAnterior[1]) / 60.0);
                if (hrsBancoAnterior[0].length() >= c.getInteiros()) {
                    hrsBancoAnterior[0] = hrsBancoAnterior[0].substring(hrsBancoAnterior[0].length() - c.getInteiros(), hrsBancoAnterior[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - hrsBancoAnterior[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBancoAnterior[0] = complemento + hrsBancoAnterior[0];
                }
                if (hrsBancoAnterior[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(hrsBancoAnterior[1]));
                    hrsBancoAnterior[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - hrsBancoAnterior[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBancoAnterior[1] = hrsBancoAnterior[1] + complemento;
                }
                return hrsBancoAnterior[0] + this.simboloDecimal + hrsBancoAnterior[1];
            case 'W':
                // Sums the unflagged entries' getHorasBanco(), then follows the same steps as case
                // 'V'.
                int horasBanco = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (!t.isFlagHoraExtra()) {
                        String[] bancoPeriodo = t.getHorasBanco().substring(0, t.getHorasBanco().indexOf(" ")).split(":");
                        horasBanco += new ConversorHoraMinuto().converter(Integer.parseInt(bancoPeriodo[0].replaceAll(" ", "")), Integer.parseInt(bancoPeriodo[1].replaceAll(" ", "")));
                    }
                }
                String[] hrsBanco = new ConversorMinutoHora2().converter(horasBanco).split(":");
                hrsBanco[1] = String.valueOf(Integer.parseInt(hrsBanco[1]) / 60.0);
                if (hrsBanco[0].length() >= c.getInteiros()) {
                    hrsBanco[0] = hrsBanco[0].substring(hrsBanco[0].length() - c.getInteiros(), hrsBanco[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - hrsBanco[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBanco[0] = complemento + hrsBanco[0];
                }
                if (hrsBanco[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(hrsBanco[1]));
                    hrsBanco[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - hrsBanco[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBanco[1] = hrsBanco[1] + complemento;
                }
                return hrsBanco[0] + this.simboloDecimal + hrsBanco[1];
            case 'X':
                // Sums the unflagged entries' getHorasBancoTotal(), then follows the same steps as
                // case 'V'.
                int horasBancoTotal = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (!t.isFlagHoraExtra()) {
                        String[] bancoTotal = t.getHorasBancoTotal().substring(0, t.getHorasBancoTotal().indexOf(" ")).split(":");
                        horasBancoTotal += new ConversorHoraMinuto().converter(Integer.parseInt(bancoTotal[0].replaceAll(" ", "")), Integer.parseInt(bancoTotal[1].replaceAll(" ", "")));
                    }
                }
                String[] hrsBancoTotal = new ConversorMinutoHora2().converter(horasBancoTotal).split(":");
                hrsBancoTotal[1] = String.valueOf(Integer.parseInt(hrsBancoTotal[1]) / 60.0);
                if (hrsBancoTotal[0].length() >= c.getInteiros()) {
                    hrsBancoTotal[0] = hrsBancoTotal[0].substring(hrsBancoTotal[0].length() - c.getInteiros(), hrsBancoTotal[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - hrsBancoTotal[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBancoTotal[0] = complemento + hrsBancoTotal[0];
                }
                if (hrsBancoTotal[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(hrsBancoTotal[1]));
                    hrsBancoTotal[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - hrsBancoTotal[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBancoTotal[1] = hrsBancoTotal[1] + complemento;
                }
                return hrsBancoTotal[0] + this.simboloDecimal + hrsBancoTotal[1];
            case 'Y':
                // Reads getHorasATrabalhar() straight from Principal, like case 'A', so its
                // minutes are again taken from their first two characters.
                horas = principal.getHorasATrabalhar().split(" ");
                String[] horasATrabalhar = horas[0].split(":");
                horasATrabalhar[1] = String.valueOf(Integer.parseInt(horasATrabalhar[1].substring(0, 2)) / 60.0);
                if (horasATrabalhar[0].length() >= c.getInteiros()) {
                    horasATrabalhar[0] = horasATrabalhar[0].substring(horasATrabalhar[0].length() - c.getInteiros(), horasATrabalhar[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasATrabalhar[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasATrabalhar[0] = complemento + horasATrabalhar[0];
                }
                if (horasATrabalhar[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasATrabalhar[1]));
                    horasATrabalhar[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasATrabalhar[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasATrabalhar[1] = horasATrabalhar[1] + complemento;
                }
                return horasATrabalhar[0] + this.simboloDecimal + horasATrabalhar[1];
            case 'Z':
                // Reads getHorasAbonos() straight from Principal, like case 'A'.
                horas = principal.getHorasAbonos().split(" ");
                String[] horasAbono = horas[0].split(":");
                horasAbono[1] = String.valueOf(Integer.parseInt(horasAbono[1].substring(0, 2)) / 60.0);
                if (horasAbono[0].length() >= c.getInteiros()) {
                    horasAbono[0] = horasAbono[0].substring(horasAbono[0].length() - c.getInteiros(), horasAbono[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasAbono[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasAbono[0] = complemento + horasAbono[0];
                }
                if (horasAbono[1].length() >= c.getDecimais()) {
                    String var = String.format(BRASIL, "%." + c.getDecimais() + "f", Double.parseDouble(horasAbono[1]));
                    horasAbono[1] = var.replaceAll("0,", "");
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasAbono[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasAbono[1] = horasAbono[1] + complemento;
                }
                return horasAbono[0] + this.simboloDecimal + horasAbono[1];
        }
        // Reached only for an event letter outside 'A' to 'Z'. analizeFormato builds events with
        // those letters only. If a null were appended with += in gerarExportacao, it would appear
        // as the text "null".
        return null;
    }

    /**
     * Renders one event amount as hours and minutes. The hours are right-aligned to
     * c.getInteiros() characters, the minutes stay whole minutes (not a fraction) sized by
     * c.getDecimais(), and simboloDecimal sits between the two. Each letter reads the same
     * Principal value as in horaDecimal. Letters outside 'A' to 'Z' give null.
     */
    public String horaMinuto(Campo c, Evento e, Principal principal) {
        switch (e.getNome()) {
            case 'A':
                String[] horas = principal.getHorasFaltas().split(" ");
                // Splits the text before the first space. Unlike horaDecimal, the minutes part is
                // later parsed whole, so it must contain digits only.
                String[] horasFalta = horas[0].split(":");
                if (horasFalta[0].length() >= c.getInteiros()) {
                    horasFalta[0] = horasFalta[0].substring(horasFalta[0].length() - c.getInteiros(), horasFalta[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasFalta[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasFalta[0] = complemento + horasFalta[0];
                }
                // A minutes part at least as long as the decimal width is reprinted zero-padded
                // with "%0Nd". This never shortens it: "30" stays "30" at width 2 and also at
                // width 1.
                if (horasFalta[1].length() >= c.getDecimais()) {
                    horasFalta[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasFalta[1]));
                } else {
                    // A minutes part shorter than the decimal width gets filler appended after it,
                    // not before it, until the width is reached.
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasFalta[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasFalta[1] = horasFalta[1] + complemento;
                }
                // "08:30" with widths 3 and 2, filler "0" and symbol ":" gives "008:30".
                return horasFalta[0] + this.simboloDecimal + horasFalta[1];

            case 'B':
                // Days are handled exactly as in case 'B' of horaDecimal: the padded count, the
                // symbol, then c.getDecimais() filler characters, because the second element
                // starts empty.
                String[] diasFalta = new String[]{String.valueOf(principal.getDiasFaltas()), ""};
                if (diasFalta[0].length() >= c.getInteiros()) {
                    diasFalta[0] = diasFalta[0].substring(diasFalta[0].length() - c.getInteiros(), diasFalta[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - diasFalta[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    diasFalta[0] = complemento + diasFalta[0];
                }
                if (diasFalta[1].length() > 0 && diasFalta[1].length() >= c.getDecimais()) {
                    diasFalta[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(diasFalta[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - diasFalta[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    diasFalta[1] = diasFalta[1] + complemento;
                }
                return diasFalta[0] + this.simboloDecimal + diasFalta[1];
            case 'C':
                // Reads getTotalHorasFaltas() with the same steps as case 'A' of this method.
                horas = principal.getTotalHorasFaltas().split(" ");
                String[] totalHorasFalta = horas[0].split(":");
                if (totalHorasFalta[0].length() >= c.getInteiros()) {
                    totalHorasFalta[0] = totalHorasFalta[0].substring(totalHorasFalta[0].length() - c.getInteiros(), totalHorasFalta[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - totalHorasFalta[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    totalHorasFalta[0] = complemento + totalHorasFalta[0];
                }
                if (totalHorasFalta[1].length() >= c.getDecimais()) {
                    totalHorasFalta[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(totalHorasFalta[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - totalHorasFalta[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    totalHorasFalta[1] = totalHorasFalta[1] + complemento;
                }
                return totalHorasFalta[0] + this.simboloDecimal + totalHorasFalta[1];
            case 'D':
                // Reads getHorasNormaisDiurnas() with the same steps as case 'A' of this method.
                horas = principal.getHorasNormaisDiurnas().split(" ");
                String[] horasDiurnas = horas[0].split(":");
                if (horasDiurnas[0].length() >= c.getInteiros()) {
                    horasDiurnas[0] = horasDiurnas[0].substring(horasDiurnas[0].length() - c.getInteiros(), horasDiurnas[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasDiurnas[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasDiurnas[0] = complemento + horasDiurnas[0];
                }
                if (horasDiurnas[1].length() >= c.getDecimais()) {
                    horasDiurnas[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasDiurnas[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasDiurnas[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasDiurnas[1] = horasDiurnas[1] + complemento;
                }
                return horasDiurnas[0] + this.simboloDecimal + horasDiurnas[1];
            case 'E':
                // Reads getHorasNormaisNoturnas() with the same steps as case 'A' of this method.
                horas = principal.getHorasNormaisNoturnas().split(" ");
                String[] horasNoturnas = horas[0].split(":");
                if (horasNoturnas[0].length() >= c.getInteiros()) {
                    horasNoturnas[0] = horasNoturnas[0].substring(horasNoturnas[0].length() - c.getInteiros(), horasNoturnas[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasNoturnas[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasNoturnas[0] = complemento + horasNoturnas[0];
                }
                if (horasNoturnas[1].length() >= c.getDecimais()) {
                    horasNoturnas[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasNoturnas[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasNoturnas[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasNoturnas[1] = horasNoturnas[1] + complemento;
                }
                return horasNoturnas[0] + this.simboloDecimal + horasNoturnas[1];
            case 'F':
                // Same flagged-entry sum over getDiurnaPrimeirasNormal() as case 'F' of
                // horaDecimal. The difference comes below: the second part from
                // ConversorMinutoHora2 is kept as it is, not divided by 60.
                int horasExtrasDiurnasPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasPrimeiras = t.getDiurnaPrimeirasNormal().substring(0, t.getDiurnaPrimeirasNormal().indexOf(" ")).split(":");
                        horasExtrasDiurnasPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasPrimeiras[0].replaceAll(" ", "")), Integer.parseInt(extrasPrimeiras[1].replaceAll(" ", "")));
                    }
                }
                // ConversorMinutoHora2's text is split at ':' into two parts. The second part is
                // parsed with parseInt when it is reprinted, so it must be numeric.
                String[] horasExtrasDiurnasPrim = new ConversorMinutoHora2().converter(horasExtrasDiurnasPrimeiras).split(":");
                if (horasExtrasDiurnasPrim[0].length() >= c.getInteiros()) {
                    horasExtrasDiurnasPrim[0] = horasExtrasDiurnasPrim[0].substring(horasExtrasDiurnasPrim[0].length() - c.getInteiros(), horasExtrasDiurnasPrim[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtrasDiurnasPrim[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtrasDiurnasPrim[0] = complemento + horasExtrasDiurnasPrim[0];
                }
                if (horasExtrasDiurnasPrim[1].length() >= c.getDecimais()) {
                    horasExtrasDiurnasPrim[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtrasDiurnasPrim[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtrasDiurnasPrim[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtrasDiurnasPrim[1] = horasExtrasDiurnasPrim[1] + complemento;
                }
                // For a converter text of "12:05" with widths 3 and 2, filler "0" and symbol ":",
                // the result is "012:05".
                return horasExtrasDiurnasPrim[0] + this.simboloDecimal + horasExtrasDiurnasPrim[1];
            case 'G':
                // Same flagged-entry sum, reading getDiurnaFaixa1Normal().
                int horasExtrasDiurnasSegundas = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasSegundas = t.getDiurnaFaixa1Normal().substring(0, t.getDiurnaFaixa1Normal().indexOf(" ")).split(":");
                        horasExtrasDiurnasSegundas += new ConversorHoraMinuto().converter(Integer.parseInt(extrasSegundas[0].replaceAll(" ", "")), Integer.parseInt(extrasSegundas[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDiurnasSegundas = new ConversorMinutoHora2().converter(horasExtrasDiurnasSegundas).split(":");
                if (horasExtraDiurnasSegundas[0].length() >= c.getInteiros()) {
                    horasExtraDiurnasSegundas[0] = horasExtraDiurnasSegundas[0].substring(horasExtraDiurnasSegundas[0].length() - c.getInteiros(), horasExtraDiurnasSegundas[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDiurnasSegundas[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasSegundas[0] = complemento + horasExtraDiurnasSegundas[0];
                }
                if (horasExtraDiurnasSegundas[1].length() >= c.getDecimais()) {
                    horasExtraDiurnasSegundas[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraDiurnasSegundas[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDiurnasSegundas[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasSegundas[1] = horasExtraDiurnasSegundas[1] + complemento;
                }
                return horasExtraDiurnasSegundas[0] + this.simboloDecimal + horasExtraDiurnasSegundas[1];
            case 'H':
                // Same flagged-entry sum, reading getDiurnaFaixa2Normal().
                int horasExtrasDiurnasTerceiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasTerceiras = t.getDiurnaFaixa2Normal().substring(0, t.getDiurnaFaixa2Normal().indexOf(" ")).split(":");
                        horasExtrasDiurnasTerceiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasTerceiras[0].replaceAll(" ", "")), Integer.parseInt(extrasTerceiras[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDiurnasTerceiras = new ConversorMinutoHora2().converter(horasExtrasDiurnasTerceiras).split(":");
                if (horasExtraDiurnasTerceiras[0].length() >= c.getInteiros()) {
                    horasExtraDiurnasTerceiras[0] = horasExtraDiurnasTerceiras[0].substring(horasExtraDiurnasTerceiras[0].length() - c.getInteiros(), horasExtraDiurnasTerceiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDiurnasTerceiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasTerceiras[0] = complemento + horasExtraDiurnasTerceiras[0];
                }
                if (horasExtraDiurnasTerceiras[1].length() >= c.getDecimais()) {
                    horasExtraDiurnasTerceiras[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraDiurnasTerceiras[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDiurnasTerceiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasTerceiras[1] = horasExtraDiurnasTerceiras[1] + complemento;
                }
                return horasExtraDiurnasTerceiras[0] + this.simboloDecimal + horasExtraDiurnasTerceiras[1];
            case 'I':
                // Same flagged-entry sum, reading getDiurnaDemaisNormal(), rendered into
                // horasExtraDiurnasTerceiras2.
                int horasExtrasDiurnasDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasDemais = t.getDiurnaDemaisNormal().substring(0, t.getDiurnaDemaisNormal().indexOf(" ")).split(":");
                        horasExtrasDiurnasDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extrasDemais[0].replaceAll(" ", "")), Integer.parseInt(extrasDemais[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDiurnasTerceiras2 = new ConversorMinutoHora2().converter(horasExtrasDiurnasDemais).split(":");
                if (horasExtraDiurnasTerceiras2[0].length() >= c.getInteiros()) {
                    horasExtraDiurnasTerceiras2[0] = horasExtraDiurnasTerceiras2[0].substring(horasExtraDiurnasTerceiras2[0].length() - c.getInteiros(), horasExtraDiurnasTerceiras2[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDiurnasTerceiras2[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasTerceiras2[0] = complemento + horasExtraDiurnasTerceiras2[0];
                }
                if (horasExtraDiurnasTerceiras2[1].length() >= c.getDecimais()) {
                    horasExtraDiurnasTerceiras2[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraDiurnasTerceiras2[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDiurnasTerceiras2[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDiurnasTerceiras2[1] = horasExtraDiurnasTerceiras2[1] + complemento;
                }
                return horasExtraDiurnasTerceiras2[0] + this.simboloDecimal + horasExtraDiurnasTerceiras2[1];
            case 'J':
                // Same flagged-entry sum, reading getNoturnaPrimeirasNormal().
                int horasExtrasNoturnaPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasPrimeira = t.getNoturnaPrimeirasNormal().substring(0, t.getNoturnaPrimeirasNormal().indexOf(" ")).split(":");
                        horasExtrasNoturnaPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasPrimeira[0].replaceAll(" ", "")), Integer.parseInt(extrasPrimeira[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraNoturnasPrimeiras = new ConversorMinutoHora2().converter(horasExtrasNoturnaPrimeiras).split(":");
                if (horasExtraNoturnasPrimeiras[0].length() >= c.getInteiros()) {
                    horasExtraNoturnasPrimeiras[0] = horasExtraNoturnasPrimeiras[0].substring(horasExtraNoturnasPrimeiras[0].length() - c.getInteiros(), horasExtraNoturnasPrimeiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraNoturnasPrimeiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasPrimeiras[0] = complemento + horasExtraNoturnasPrimeiras[0];
                }
                if (horasExtraNoturnasPrimeiras[1].length() >= c.getDecimais()) {
                    horasExtraNoturnasPrimeiras[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraNoturnasPrimeiras[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraNoturnasPrimeiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasPrimeiras[1] = horasExtraNoturnasPrimeiras[1] + complemento;
                }
                return horasExtraNoturnasPrimeiras[0] + this.simboloDecimal + horasExtraNoturnasPrimeiras[1];
            case 'K':
                // Same flagged-entry sum, reading getNoturnaFaixa1Normal().
                int horasExtrasNoturnaSegundas = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasSegunda = t.getNoturnaFaixa1Normal().substring(0, t.getNoturnaFaixa1Normal().indexOf(" ")).split(":");
                        horasExtrasNoturnaSegundas += new ConversorHoraMinuto().converter(Integer.parseInt(extrasSegunda[0].replaceAll(" ", "")), Integer.parseInt(extrasSegunda[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraNoturnasSegundas = new ConversorMinutoHora2().converter(horasExtrasNoturnaSegundas).split(":");
                if (horasExtraNoturnasSegundas[0].length() >= c.getInteiros()) {
                    horasExtraNoturnasSegundas[0] = horasExtraNoturnasSegundas[0].substring(horasExtraNoturnasSegundas[0].length() - c.getInteiros(), horasExtraNoturnasSegundas[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraNoturnasSegundas[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasSegundas[0] = complemento + horasExtraNoturnasSegundas[0];
                }
                if (horasExtraNoturnasSegundas[1].length() >= c.getDecimais()) {
                    horasExtraNoturnasSegundas[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraNoturnasSegundas[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraNoturnasSegundas[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasSegundas[1] = horasExtraNoturnasSegundas[1] + complemento;
                }
                return horasExtraNoturnasSegundas[0] + this.simboloDecimal + horasExtraNoturnasSegundas[1];
            case 'L':
                // Same flagged-entry sum, reading getNoturnaFaixa2Normal().
                int horasExtrasNoturnaTerceiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasTerceira = t.getNoturnaFaixa2Normal().substring(0, t.getNoturnaFaixa2Normal().indexOf(" ")).split(":");
                        horasExtrasNoturnaTerceiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasTerceira[0].replaceAll(" ", "")), Integer.parseInt(extrasTerceira[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraNoturnasTerceiras = new ConversorMinutoHora2().converter(horasExtrasNoturnaTerceiras).split(":");
                if (horasExtraNoturnasTerceiras[0].length() >= c.getInteiros()) {
                    horasExtraNoturnasTerceiras[0] = horasExtraNoturnasTerceiras[0].substring(horasExtraNoturnasTerceiras[0].length() - c.getInteiros(), horasExtraNoturnasTerceiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraNoturnasTerceiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasTerceiras[0] = complemento + horasExtraNoturnasTerceiras[0];
                }
                if (horasExtraNoturnasTerceiras[1].length() >= c.getDecimais()) {
                    horasExtraNoturnasTerceiras[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraNoturnasTerceiras[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraNoturnasTerceiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasTerceiras[1] = horasExtraNoturnasTerceiras[1] + complemento;
                }
                return horasExtraNoturnasTerceiras[0] + this.simboloDecimal + horasExtraNoturnasTerceiras[1];
            case 'M':
                // Same flagged-entry sum, reading getNoturnaDemaisNormal().
                int horasExtrasNoturnaDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extraDemais = t.getNoturnaDemaisNormal().substring(0, t.getNoturnaDemaisNormal().indexOf(" ")).split(":");
                        horasExtrasNoturnaDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extraDemais[0].replaceAll(" ", "")), Integer.parseInt(extraDemais[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraNoturnasDemais = new ConversorMinutoHora2().converter(horasExtrasNoturnaDemais).split(":");
                if (horasExtraNoturnasDemais[0].length() >= c.getInteiros()) {
                    horasExtraNoturnasDemais[0] = horasExtraNoturnasDemais[0].substring(horasExtraNoturnasDemais[0].length() - c.getInteiros(), horasExtraNoturnasDemais[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraNoturnasDemais[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasDemais[0] = complemento + horasExtraNoturnasDemais[0];
                }
                if (horasExtraNoturnasDemais[1].length() >= c.getDecimais()) {
                    horasExtraNoturnasDemais[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraNoturnasDemais[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraNoturnasDemais[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraNoturnasDemais[1] = horasExtraNoturnasDemais[1] + complemento;
                }
                return horasExtraNoturnasDemais[0] + this.simboloDecimal + horasExtraNoturnasDemais[1];
            case 'N':
                // Same flagged-entry sum, reading getDiurnaPrimeirasSabado().
                int horasExtrasSabDiurnasPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extraPrimeiras = t.getDiurnaPrimeirasSabado().substring(0, t.getDiurnaPrimeirasSabado().indexOf(" ")).split(":");
                        horasExtrasSabDiurnasPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extraPrimeiras[0].replaceAll(" ", "")), Integer.parseInt(extraPrimeiras[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraSabDiurnasPrimeiras = new ConversorMinutoHora2().converter(horasExtrasSabDiurnasPrimeiras).split(":");
                if (horasExtraSabDiurnasPrimeiras[0].length() >= c.getInteiros()) {
                    horasExtraSabDiurnasPrimeiras[0] = horasExtraSabDiurnasPrimeiras[0].substring(horasExtraSabDiurnasPrimeiras[0].length() - c.getInteiros(), horasExtraSabDiurnasPrimeiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraSabDiurnasPrimeiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabDiurnasPrimeiras[0] = complemento + horasExtraSabDiurnasPrimeiras[0];
                }
                if (horasExtraSabDiurnasPrimeiras[1].length() >= c.getDecimais()) {
                    horasExtraSabDiurnasPrimeiras[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraSabDiurnasPrimeiras[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraSabDiurnasPrimeiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabDiurnasPrimeiras[1] = horasExtraSabDiurnasPrimeiras[1] + complemento;
                }
                return horasExtraSabDiurnasPrimeiras[0] + this.simboloDecimal + horasExtraSabDiurnasPrimeiras[1];
            case 'O':
                // Same flagged-entry sum, reading getDiurnaDemaisSabado().
                int horasExtrasSabDiurnasDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extraDemais1 = t.getDiurnaDemaisSabado().substring(0, t.getDiurnaDemaisSabado().indexOf(" ")).split(":");
                        horasExtrasSabDiurnasDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extraDemais1[0].replaceAll(" ", "")), Integer.parseInt(extraDemais1[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraSabDiurnasDemais = new ConversorMinutoHora2().converter(horasExtrasSabDiurnasDemais).split(":");
                if (horasExtraSabDiurnasDemais[0].length() >= c.getInteiros()) {
                    horasExtraSabDiurnasDemais[0] = horasExtraSabDiurnasDemais[0].substring(horasExtraSabDiurnasDemais[0].length() - c.getInteiros(), horasExtraSabDiurnasDemais[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraSabDiurnasDemais[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabDiurnasDemais[0] = complemento + horasExtraSabDiurnasDemais[0];
                }
                if (horasExtraSabDiurnasDemais[1].length() >= c.getDecimais()) {
                    horasExtraSabDiurnasDemais[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraSabDiurnasDemais[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraSabDiurnasDemais[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabDiurnasDemais[1] = horasExtraSabDiurnasDemais[1] + complemento;
                }
                return horasExtraSabDiurnasDemais[0] + this.simboloDecimal + horasExtraSabDiurnasDemais[1];
            case 'P':
                // Same flagged-entry sum, reading getNoturnaPrimeirasSabado().
                int horasExtrasSabNoturnasPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasPrimeiras1 = t.getNoturnaPrimeirasSabado().substring(0, t.getNoturnaPrimeirasSabado().indexOf(" ")).split(":");
                        horasExtrasSabNoturnasPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasPrimeiras1[0].replaceAll(" ", "")), Integer.parseInt(extrasPrimeiras1[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraSabNoturnasPrimeiras = new ConversorMinutoHora2().converter(horasExtrasSabNoturnasPrimeiras).split(":");
                if (horasExtraSabNoturnasPrimeiras[0].length() >= c.getInteiros()) {
                    horasExtraSabNoturnasPrimeiras[0] = horasExtraSabNoturnasPrimeiras[0].substring(horasExtraSabNoturnasPrimeiras[0].length() - c.getInteiros(), horasExtraSabNoturnasPrimeiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraSabNoturnasPrimeiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabNoturnasPrimeiras[0] = complemento + horasExtraSabNoturnasPrimeiras[0];
                }
                if (horasExtraSabNoturnasPrimeiras[1].length() >= c.getDecimais()) {
                    horasExtraSabNoturnasPrimeiras[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraSabNoturnasPrimeiras[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraSabNoturnasPrimeiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabNoturnasPrimeiras[1] = horasExtraSabNoturnasPrimeiras[1] + complemento;
                }
                return horasExtraSabNoturnasPrimeiras[0] + this.simboloDecimal + horasExtraSabNoturnasPrimeiras[1];
            case 'Q':
                // Same flagged-entry sum, reading getNoturnaDemaisSabado().
                int horasExtrasSabNoturnasDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasDemais1 = t.getNoturnaDemaisSabado().substring(0, t.getNoturnaDemaisSabado().indexOf(" ")).split(":");
                        horasExtrasSabNoturnasDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extrasDemais1[0].replaceAll(" ", "")), Integer.parseInt(extrasDemais1[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraSabNoturnasDemais = new ConversorMinutoHora2().converter(horasExtrasSabNoturnasDemais).split(":");
                if (horasExtraSabNoturnasDemais[0].length() >= c.getInteiros()) {
                    horasExtraSabNoturnasDemais[0] = horasExtraSabNoturnasDemais[0].substring(horasExtraSabNoturnasDemais[0].length() - c.getInteiros(), horasExtraSabNoturnasDemais[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraSabNoturnasDemais[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabNoturnasDemais[0] = complemento + horasExtraSabNoturnasDemais[0];
                }
                if (horasExtraSabNoturnasDemais[1].length() >= c.getDecimais()) {
                    horasExtraSabNoturnasDemais[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraSabNoturnasDemais[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraSabNoturnasDemais[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraSabNoturnasDemais[1] = horasExtraSabNoturnasDemais[1] + complemento;
                }
                return horasExtraSabNoturnasDemais[0] + this.simboloDecimal + horasExtraSabNoturnasDemais[1];
            case 'R':
                // Same flagged-entry sum, reading getDiurnaPrimeirasDomingo().
                int horasExtrasDomDiurnasPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasPrimeiras2 = t.getDiurnaPrimeirasDomingo().substring(0, t.getDiurnaPrimeirasDomingo().indexOf(" ")).split(":");
                        horasExtrasDomDiurnasPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasPrimeiras2[0].replaceAll(" ", "")), Integer.parseInt(extrasPrimeiras2[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDomDiurnasPrimeiras = new ConversorMinutoHora2().converter(horasExtrasDomDiurnasPrimeiras).split(":");
                if (horasExtraDomDiurnasPrimeiras[0].length() >= c.getInteiros()) {
                    horasExtraDomDiurnasPrimeiras[0] = horasExtraDomDiurnasPrimeiras[0].substring(horasExtraDomDiurnasPrimeiras[0].length() - c.getInteiros(), horasExtraDomDiurnasPrimeiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDomDiurnasPrimeiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomDiurnasPrimeiras[0] = complemento + horasExtraDomDiurnasPrimeiras[0];
                }
                if (horasExtraDomDiurnasPrimeiras[1].length() >= c.getDecimais()) {
                    horasExtraDomDiurnasPrimeiras[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraDomDiurnasPrimeiras[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDomDiurnasPrimeiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomDiurnasPrimeiras[1] = horasExtraDomDiurnasPrimeiras[1] + complemento;
                }
                return horasExtraDomDiurnasPrimeiras[0] + this.simboloDecimal + horasExtraDomDiurnasPrimeiras[1];
            case 'S':
                // Same flagged-entry sum, reading getDiurnaDemaisDomingo().
                int horasExtrasDomDiurnasDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasDemais2 = t.getDiurnaDemaisDomingo().substring(0, t.getDiurnaDemaisDomingo().indexOf(" ")).split(":");
                        horasExtrasDomDiurnasDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extrasDemais2[0].replaceAll(" ", "")), Integer.parseInt(extrasDemais2[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDomDiurnasDemais = new ConversorMinutoHora2().converter(horasExtrasDomDiurnasDemais).split(":");
                if (horasExtraDomDiurnasDemais[0].length() >= c.getInteiros()) {
                    horasExtraDomDiurnasDemais[0] = horasExtraDomDiurnasDemais[0].substring(horasExtraDomDiurnasDemais[0].length() - c.getInteiros(), horasExtraDomDiurnasDemais[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDomDiurnasDemais[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomDiurnasDemais[0] = complemento + horasExtraDomDiurnasDemais[0];
                }
                if (horasExtraDomDiurnasDemais[1].length() >= c.getDecimais()) {
                    horasExtraDomDiurnasDemais[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraDomDiurnasDemais[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDomDiurnasDemais[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomDiurnasDemais[1] = horasExtraDomDiurnasDemais[1] + complemento;
                }
                return horasExtraDomDiurnasDemais[0] + this.simboloDecimal + horasExtraDomDiurnasDemais[1];
            case 'T':
                // Same flagged-entry sum, reading getNoturnaPrimeirasDomingo().
                int horasExtrasDomNoturnasPrimeiras = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasPrimeiras3 = t.getNoturnaPrimeirasDomingo().substring(0, t.getNoturnaPrimeirasDomingo().indexOf(" ")).split(":");
                        horasExtrasDomNoturnasPrimeiras += new ConversorHoraMinuto().converter(Integer.parseInt(extrasPrimeiras3[0].replaceAll(" ", "")), Integer.parseInt(extrasPrimeiras3[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDomNoturnasPrimeiras = new ConversorMinutoHora2().converter(horasExtrasDomNoturnasPrimeiras).split(":");
                if (horasExtraDomNoturnasPrimeiras[0].length() >= c.getInteiros()) {
                    horasExtraDomNoturnasPrimeiras[0] = horasExtraDomNoturnasPrimeiras[0].substring(horasExtraDomNoturnasPrimeiras[0].length() - c.getInteiros(), horasExtraDomNoturnasPrimeiras[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDomNoturnasPrimeiras[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomNoturnasPrimeiras[0] = complemento + horasExtraDomNoturnasPrimeiras[0];
                }
                if (horasExtraDomNoturnasPrimeiras[1].length() >= c.getDecimais()) {
                    horasExtraDomNoturnasPrimeiras[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraDomNoturnasPrimeiras[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDomNoturnasPrimeiras[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomNoturnasPrimeiras[1] = horasExtraDomNoturnasPrimeiras[1] + complemento;
                }
                return horasExtraDomNoturnasPrimeiras[0] + this.simboloDecimal + horasExtraDomNoturnasPrimeiras[1];
            case 'U':
                // Same flagged-entry sum, reading getNoturnaDemaisDomingo().
                int horasExtrasDomNoturnasDemais = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (t.isFlagHoraExtra()) {
                        String[] extrasDemais3 = t.getNoturnaDemaisDomingo().substring(0, t.getNoturnaDemaisDomingo().indexOf(" ")).split(":");
                        horasExtrasDomNoturnasDemais += new ConversorHoraMinuto().converter(Integer.parseInt(extrasDemais3[0].replaceAll(" ", "")), Integer.parseInt(extrasDemais3[1].replaceAll(" ", "")));
                    }
                }
                String[] horasExtraDomNoturnasDemais = new ConversorMinutoHora2().converter(horasExtrasDomNoturnasDemais).split(":");
                if (horasExtraDomNoturnasDemais[0].length() >= c.getInteiros()) {
                    horasExtraDomNoturnasDemais[0] = horasExtraDomNoturnasDemais[0].substring(horasExtraDomNoturnasDemais[0].length() - c.getInteiros(), horasExtraDomNoturnasDemais[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasExtraDomNoturnasDemais[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomNoturnasDemais[0] = complemento + horasExtraDomNoturnasDemais[0];
                }
                if (horasExtraDomNoturnasDemais[1].length() >= c.getDecimais()) {
                    horasExtraDomNoturnasDemais[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasExtraDomNoturnasDemais[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasExtraDomNoturnasDemais[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasExtraDomNoturnasDemais[1] = horasExtraDomNoturnasDemais[1] + complemento;
                }
                return horasExtraDomNoturnasDemais[0] + this.simboloDecimal + horasExtraDomNoturnasDemais[1];
            case 'V':
                // As in horaDecimal, the bank cases 'V' to 'X' sum only entries whose
                // isFlagHoraExtra() is false. This one reads getHorasBancoAnterior().
                int horasBancoAnterior = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (!t.isFlagHoraExtra()) {
                        String[] bancoAnterior = t.getHorasBancoAnterior().substring(0, t.getHorasBancoAnterior().indexOf(" ")).split(":");
                        horasBancoAnterior += new ConversorHoraMinuto().converter(Integer.parseInt(bancoAnterior[0].replaceAll(" ", "")), Integer.parseInt(bancoAnterior[1].replaceAll(" ", "")));
                    }
                }
                String[] hrsBancoAnterior = new ConversorMinutoHora2().converter(horasBancoAnterior).split(":");
                if (hrsBancoAnterior[0].length() >= c.getInteiros()) {
                    hrsBancoAnterior[0] = hrsBancoAnterior[0].substring(hrsBancoAnterior[0].length() - c.getInteiros(), hrsBancoAnterior[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - hrsBancoAnterior[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBancoAnterior[0] = complemento + hrsBancoAnterior[0];
                }
                if (hrsBancoAnterior[1].length() >= c.getDecimais()) {
                    hrsBancoAnterior[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(hrsBancoAnterior[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - hrsBancoAnterior[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBancoAnterior[1] = hrsBancoAnterior[1] + complemento;
                }
                return hrsBancoAnterior[0] + this.simboloDecimal + hrsBancoAnterior[1];
            case 'W':
                // Sums the unflagged entries' getHorasBanco().
                int horasBanco = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (!t.isFlagHoraExtra()) {
                        String[] bancoPeriodo = t.getHorasBanco().substring(0, t.getHorasBanco().indexOf(" ")).split(":");
                        horasBanco += new ConversorHoraMinuto().converter(Integer.parseInt(bancoPeriodo[0].replaceAll(" ", "")), Integer.parseInt(bancoPeriodo[1].replaceAll(" ", "")));
                    }
                }
                String[] hrsBanco = new ConversorMinutoHora2().converter(horasBanco).split(":");
                if (hrsBanco[0].length() >= c.getInteiros()) {
                    hrsBanco[0] = hrsBanco[0].substring(hrsBanco[0].length() - c.getInteiros(), hrsBanco[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - hrsBanco[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBanco[0] = complemento + hrsBanco[0];
                }
                if (hrsBanco[1].length() >= c.getDecimais()) {
                    hrsBanco[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(hrsBanco[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - hrsBanco[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBanco[1] = hrsBanco[1] + complemento;
                }
                return hrsBanco[0] + this.simboloDecimal + hrsBanco[1];
            case 'X':
                // Sums the unflagged entries' getHorasBancoTotal().
                int horasBancoTotal = 0;
                for (int k = 0; k < principal.getListaTotais().size(); k++) {
                    TotalHoraExtra t = (TotalHoraExtra) principal.getListaTotais().get(k);
                    if (!t.isFlagHoraExtra()) {
                        String[] bancoTotal = t.getHorasBancoTotal().substring(0, t.getHorasBancoTotal().indexOf(" ")).split(":");
                        horasBancoTotal += new ConversorHoraMinuto().converter(Integer.parseInt(bancoTotal[0].replaceAll(" ", "")), Integer.parseInt(bancoTotal[1].replaceAll(" ", "")));
                    }
                }
                String[] hrsBancoTotal = new ConversorMinutoHora2().converter(horasBancoTotal).split(":");
                if (hrsBancoTotal[0].length() >= c.getInteiros()) {
                    hrsBancoTotal[0] = hrsBancoTotal[0].substring(hrsBancoTotal[0].length() - c.getInteiros(), hrsBancoTotal[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - hrsBancoTotal[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBancoTotal[0] = complemento + hrsBancoTotal[0];
                }
                if (hrsBancoTotal[1].length() >= c.getDecimais()) {
                    hrsBancoTotal[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(hrsBancoTotal[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - hrsBancoTotal[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    hrsBancoTotal[1] = hrsBancoTotal[1] + complemento;
                }
                return hrsBancoTotal[0] + this.simboloDecimal + hrsBancoTotal[1];
            case 'Y':
                // Reads getHorasATrabalhar() directly, like case 'A' of this method.
                horas = principal.getHorasATrabalhar().split(" ");
                String[] horasATrabalhar = horas[0].split(":");
                if (horasATrabalhar[0].length() >= c.getInteiros()) {
                    horasATrabalhar[0] = horasATrabalhar[0].substring(horasATrabalhar[0].length() - c.getInteiros(), horasATrabalhar[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasATrabalhar[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasATrabalhar[0] = complemento + horasATrabalhar[0];
                }
                if (horasATrabalhar[1].length() >= c.getDecimais()) {
                    horasATrabalhar[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasATrabalhar[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasATrabalhar[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasATrabalhar[1] = horasATrabalhar[1] + complemento;
                }
                return horasATrabalhar[0] + this.simboloDecimal + horasATrabalhar[1];
            case 'Z':
                // Reads getHorasAbonos() directly, like case 'A' of this method.
                horas = principal.getHorasAbonos().split(" ");
                String[] horasAbonos = horas[0].split(":");
                if (horasAbonos[0].length() >= c.getInteiros()) {
                    horasAbonos[0] = horasAbonos[0].substring(horasAbonos[0].length() - c.getInteiros(), horasAbonos[0].length());
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getInteiros() - horasAbonos[0].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasAbonos[0] = complemento + horasAbonos[0];
                }
                if (horasAbonos[1].length() >= c.getDecimais()) {
                    horasAbonos[1] = String.format("%0" + c.getDecimais() + "d", Integer.parseInt(horasAbonos[1]));
                } else {
                    String complemento = "";
                    for (int k = 0; k < (c.getDecimais() - horasAbonos[1].length()); k++) {
                        complemento += this.CaracterComplementar;
                    }
                    horasAbonos[1] = horasAbonos[1] + complemento;
                }
                return horasAbonos[0] + this.simboloDecimal + horasAbonos[1];
        }
        // Reached only for letters outside 'A' to 'Z', which analizeFormato never assigns to an
        // event.
        return null;
    }

    /**
     * Reads one segment (the text between two '#' marks) and updates this instance. A segment
     * starting with 'A' sets a field or a setting, and any other first character adds an event.
     * The offsets below count after that first character has been dropped. An empty segment, such
     * as one between two adjacent '#' marks, makes charAt(0) throw.
     */
    public void analizeFormato(String subFormato) {
        if (subFormato.charAt(0) == 'A') {
            // After the leading 'A' is dropped, offset 0 is the selector letter. Offsets 1-2 and
            // 3-4 hold two-digit numbers, and for 'D' offsets 5-6 hold a third.
            subFormato = subFormato.substring(1, subFormato.length());
            int fim = subFormato.length();
            switch (subFormato.charAt(0)) {
                case 'A':
                    // Field 'A' (company code): "AA0106" becomes "A0106", giving position 01 and
                    // width 06. The code therefore lands in the first slot, right-aligned to six
                    // characters, and tamCodEmpresa keeps that width. A segment too short for
                    // these offsets makes substring throw, and non-digits make parseInt throw
                    // NumberFormatException.
                    this.tamCodEmpresa = Integer.parseInt(subFormato.substring(3, 5));
                    this.listaCampos.add(new Campo('A', Integer.parseInt(subFormato.substring(1, 3)), Integer.parseInt(subFormato.substring(3, 5)), 0));
                    break;
                case 'B':
                    // Field 'B' (registration) is read the same way: "AB0206" gives position 2 and
                    // width 6, and tamCodFuncionario keeps the width.
                    this.tamCodFuncionario = Integer.parseInt(subFormato.substring(3, 5));
                    this.listaCampos.add(new Campo('B', Integer.parseInt(subFormato.substring(1, 3)), Integer.parseInt(subFormato.substring(3, 5)), 0));
                    break;
                case 'C':
                    // Field 'C' (event codes): the width is stored, but gerarExportacao writes
                    // codes without padding, so only the position affects the output.
                    this.listaCampos.add(new Campo('C', Integer.parseInt(subFormato.substring(1, 3)), Integer.parseInt(subFormato.substring(3, 5)), 0));
                    break;
                case 'D':
                    // Field 'D' (event values) also reads a decimal width. "AD040502" becomes
                    // "D040502", giving position 4, integer width 5 and decimal width 2, so
                    // tamValorEvento is 5 + 2 = 7. horaDecimal and horaMinuto take both widths
                    // from this entry.
                    this.tamValorEvento = Integer.parseInt(subFormato.substring(3, 5)) + Integer.parseInt(subFormato.substring(5, 7));
                    this.listaCampos.add(new Campo('D', Integer.parseInt(subFormato.substring(1, 3)), Integer.parseInt(subFormato.substring(3, 5)), Integer.parseInt(subFormato.substring(5, 7))));
                    break;
                case 'E':
                    // Settings 'E' to 'M' take their value from offset 7 to the end, and offsets 1
                    // to 6 are skipped. This local int shadows the field of the same name, hence
                    // this.modoLinear below. Only the value 1 selects linear mode, and non-numeric
                    // text throws NumberFormatException.
                    int modoLinear = Integer.parseInt(subFormato.substring(7, fim));
                    if (modoLinear == 1) {
                        this.modoLinear = true;
                    } else {
                        this.modoLinear = false;
                    }
                    break;
                case 'F':

                    // A value of 0 selects fractional hours through horaDecimal. Any other number
                    // selects hours and minutes through horaMinuto. The setting applies to every
                    // event in the export.
                    int hora = Integer.parseInt(subFormato.substring(7, fim));
                    if (hora == 0) {
                        this.horaDecimal = true;
                    } else {
                        this.horaDecimal = false;
                    }
                    break;

                case 'G':
                    // Cases 'G' to 'J' store wrapper text as written: file header, file footer,
                    // line prefix and line suffix. A segment of exactly eight characters (seven
                    // after the leading 'A') yields an empty value, and a shorter one makes
                    // substring throw.
                    inicioArquivo = subFormato.substring(7, fim);
                    break;
                case 'H':
                    fimArquivo = subFormato.substring(7, fim);
                    break;
                case 'I':
                    inicioLinha = subFormato.substring(7, fim);
                    break;
                case 'J':
                    fimLinha = subFormato.substring(7, fim);
                    break;
                case 'K':
                    // Case 'K' sets the text placed between the integer part and the fraction or
                    // minutes part, for example "," or ":".
                    simboloDecimal = subFormato.substring(7, fim);
                    break;
                case 'L':
                    // Case 'L' sets the filler used by every padding loop. Multi-character text is
                    // added whole each time, so "00" adds two characters per missing position.
                    this.CaracterComplementar = subFormato.substring(7, fim);
                    break;
                case 'M':
                    // Case 'M' sets the separator placed before every slot but the first. For
                    // example "AM000000;" becomes "M000000;", and the text from offset 7 sets ";".
                    this.CaracterSeparador = subFormato.substring(7, fim);
                    break;
            }
        } else {
            // For an event segment, the first character is dropped whatever it is, the next letter
            // sets the event kind, and the text from offset 7 is stored with it. "EA000000E01"
            // gives kind 'A' with "E01", which gerarExportacao writes through getCodigo().
            subFormato = subFormato.substring(1, subFormato.length());
            int fim = subFormato.length();

            // Letters outside 'A' to 'Z' add nothing. The list is only appended to, so a kind
            // listed twice produces two events, and two output values.
            switch (subFormato.charAt(0)) {
                case 'A':
                    // Kinds 'A' to 'E' read one value straight from Principal: getHorasFaltas,
                    // getDiasFaltas, getTotalHorasFaltas, getHorasNormaisDiurnas and
                    // getHorasNormaisNoturnas.
                    this.listaEventos.add(new Evento('A', subFormato.substring(7, fim)));
                    break;
                case 'B':
                    this.listaEventos.add(new Evento('B', subFormato.substring(7, fim)));
                    break;
                case 'C':
                    this.listaEventos.add(new Evento('C', subFormato.substring(7, fim)));
                    break;
                case 'D':
                    this.listaEventos.add(new Evento('D', subFormato.substring(7, fim)));
                    break;
                case 'E':
                    this.listaEventos.add(new Evento('E', subFormato.substring(7, fim)));
                    break;
                case 'F':
                    // Kinds 'F' to 'U' sum entries of getListaTotais() flagged by
                    // isFlagHoraExtra(), each kind reading its own getter, such as
                    // getDiurnaPrimeirasNormal for 'F'.
                    this.listaEventos.add(new Evento('F', subFormato.substring(7, fim)));
                    break;
                case 'G':
                    this.listaEventos.add(new Evento('G', subFormato.substring(7, fim)));
                    break;
                case 'H':
                    this.listaEventos.add(new Evento('H', subFormato.substring(7, fim)));
                    break;
                case 'I':
                    this.listaEventos.add(new Evento('I', subFormato.substring(7, fim)));
                    break;
                case 'J':
                    this.listaEventos.add(new Evento('J', subFormato.substring(7, fim)));
                    break;
                case 'K':
                    this.listaEventos.add(new Evento('K', subFormato.substring(7, fim)));
                    break;
                case 'L':
                    this.listaEventos.add(new Evento('L', subFormato.substring(7, fim)));
                    break;
                case 'M':
                    this.listaEventos.add(new Evento('M', subFormato.substring(7, fim)));
                    break;
                case 'N':
                    this.listaEventos.add(new Evento('N', subFormato.substring(7, fim)));
                    break;
                case 'O':
                    this.listaEventos.add(new Evento('O', subFormato.substring(7, fim)));
                    break;
                case 'P':
                    this.listaEventos.add(new Evento('P', subFormato.substring(7, fim)));
                    break;
                case 'Q':
                    this.listaEventos.add(new Evento('Q', subFormato.substring(7, fim)));
                    break;
                case 'R':
                    this.listaEventos.add(new Evento('R', subFormato.substring(7, fim)));
                    break;
                case 'S':
                    this.listaEventos.add(new Evento('S', subFormato.substring(7, fim)));
                    break;
                case 'T':
                    this.listaEventos.add(new Evento('T', subFormato.substring(7, fim)));
                    break;
                case 'U':
                    this.listaEventos.add(new Evento('U', subFormato.substring(7, fim)));
                    break;
                case 'V':
                    // Kinds 'V' to 'X' sum the unflagged entries' bank getters. 'Y' and 'Z' read
                    // getHorasATrabalhar and getHorasAbonos directly.
                    this.listaEventos.add(new Evento('V', subFormato.substring(7, fim)));
                    break;
                case 'W':
                    this.listaEventos.add(new Evento('W', subFormato.substring(7, fim)));
                    break;
                case 'X':
                    this.listaEventos.add(new Evento('X', subFormato.substring(7, fim)));
                    break;
                case 'Y':
                    this.listaEventos.add(new Evento('Y', subFormato.substring(7, fim)));
                    break;
                case 'Z':
                    this.listaEventos.add(new Evento('Z', subFormato.substring(7, fim)));
                    break;
            }
        }
    }
}
