/*
 * Holds one employee's time-sheet report: employer and employee header fields, the period, and
 * listaDias, the per-day SubRelatorio rows built by separaMarcacoes. separaMarcacoes walks the
 * period day by day and sorts each day's punches into those used for hour calculation and those
 * shown only as occurrences. It may split a day when an earlier "E" punch is answered much later,
 * and may run one day past the period end. Setters and this method fill the object, and the report
 * then reads it.
 */
package Relatorios.EspelhoDePontoClt;

import Modelo.Marcacao;

import java.io.Serializable;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Principal implements Serializable {

    private String dsIdentificadorEmpregador;
    private String dsNomeEmpregador;
    private String dsEnderecoEmpregador;
    private String tpIdentificadorEmpregador;
    private String dsNomeEmpregado;
    private String dsPisEmpregado;
    private Date dtAdmissao;
    private Date dtInicial;
    private Date dtFinal;
    private ArrayList listaExpedientes;
    /**
     * Nothing here clears this list, so a second separaMarcacoes call on the same object appends a
     * second set of days.
     */
    private ArrayList listaDias = new ArrayList();
    private boolean descontaIntervalo;
    /**
     * Set at most once, when separaMarcacoes extends the period by a day; it is never reset, so a
     * later call on the same object cannot extend again.
     */
    private boolean flagProxDia;
    
    public Principal() {        
        listaExpedientes = new ArrayList();             
    }
      
    /**
     * Precondition: dtInicial must not be after dtFinal, since the loop stops only when the
     * current day's ddMMyyyy text equals the end date's. Every day is scanned against the whole
     * marcacoes list, so cost grows with days times punches; a day with no punches still produces
     * an empty row.
     */
    public void separaMarcacoes(ArrayList marcacoes, Date dtInicial, Date dtFinal) {
        
        Calendar dataAtual = Calendar.getInstance();
        Calendar dataFinal = Calendar.getInstance();        
        
        dataFinal.setTime(dtFinal);
        dataAtual.setTime(dtInicial);
        
        // Clearing the time keeps the day start, and every time later built from sub.getData(), at
        // midnight.
        dataAtual.set(Calendar.HOUR_OF_DAY, 0);                    
        dataAtual.set(Calendar.MINUTE, 0);      
        dataAtual.set(Calendar.SECOND, 0);     
        
        Format formatador = new SimpleDateFormat("ddMMyyyy");                
        Format formatadorTime = new SimpleDateFormat("HH:mm");
        // Starts empty, so on the first day there is no earlier punch and the split check below is
        // skipped.
        SubRelatorio subAnterior = new SubRelatorio();
        
        while (true) {                        
            SubRelatorio sub = new SubRelatorio();
            sub.setData(dataAtual.getTime());
            sub.setDtInicioJornada(dataAtual.getTime());            
            sub.setDsDia(String.format("%02d", dataAtual.get(Calendar.DATE)));            
            String dsMarcacoesPonto = "";
            int qtdMarcacoesDia = 0;

            for (int i = 0; i < marcacoes.size(); i++) {
                Marcacao marcacao = (Marcacao) marcacoes.get(i);
                if (formatador.format(marcacao.getDtMarcacao()).equalsIgnoreCase(formatador.format(dataAtual.getTime()))) { // se a data da batida for igual a exibida no relatorio
                    sub.getMarcacoes().add(marcacao);                    
                    // Counts every punch matched on this date, collector or not, so 0 means this
                    // is the day's first punch.
                    int indiceNoDia = qtdMarcacoesDia++;
                    Calendar marcacaoAtual=Calendar.getInstance();
                    marcacaoAtual.setTime(sub.getData());
                    marcacaoAtual.set(Calendar.HOUR,  marcacao.getHrMarcacao().getHours());                    
                    marcacaoAtual.set(Calendar.MINUTE,  marcacao.getHrMarcacao().getMinutes());      
                    marcacaoAtual.set(Calendar.SECOND, 0);    
                    
                    Calendar marcacaoAnterior=Calendar.getInstance();
                    // Defaults to an "S" punch so that, without an earlier row, the previous punch
                    // never counts as an "E".
                    Marcacao ultimaMarcacaoAnterior=new Marcacao();                    
                    ultimaMarcacaoAnterior.setTpMarcacao("S");
                    
                    
                    if(subAnterior.getMarcacoesCalculo().size()>0) {
                        ultimaMarcacaoAnterior=(Marcacao) subAnterior.getMarcacoesCalculo().get(subAnterior.getMarcacoesCalculo().size()-1);

                        marcacaoAnterior.setTime(subAnterior.getData());
                        marcacaoAnterior.set(Calendar.HOUR,  ultimaMarcacaoAnterior.getHrMarcacao().getHours());                    
                        marcacaoAnterior.set(Calendar.MINUTE,  ultimaMarcacaoAnterior.getHrMarcacao().getMinutes());      
                        marcacaoAnterior.set(Calendar.SECOND, 0);       
                    }                    
                    
                    if (!marcacao.getDsSerialColetor().equals("")) { // a marcacao não foi alterada manualmente...                        
                        if (marcacao.getFlMarcacao().equalsIgnoreCase("O")) { // marcacao no Horario correto...
                            
                            if(!subAnterior.getMarcacoesCalculo().isEmpty()){
                                // Split rule: the previous row ended with an "E", this is the
                                // day's first punch, it is an "S", and more than 360 minutes
                                // passed. Example: "E" at 22:00, then "S" at 05:00 the next day is
                                // 420 minutes, so the current row is closed and a fresh row for
                                // the same date takes this punch.
                                if(ultimaMarcacaoAnterior.getTpMarcacao().equalsIgnoreCase("E") && indiceNoDia==0 && marcacao.getTpMarcacao().equalsIgnoreCase("S") && (((marcacaoAtual.getTimeInMillis()-marcacaoAnterior.getTimeInMillis())/60000)>360)){                            
                                    sub.setDsMarcacoesPonto(dsMarcacoesPonto);
                                    // The closed row is kept only if it already holds calculation
                                    // punches.
                                    if(!sub.getMarcacoesCalculo().isEmpty()){
                                        this.getListaDias().add(sub);
                                    }   
                                    sub = new SubRelatorio();
                                    sub.setData(dataAtual.getTime());
                                    sub.setDtInicioJornada(dataAtual.getTime());
                                    sub.setDsDia(String.format("%02d", dataAtual.get(Calendar.DATE))); 
                                    dsMarcacoesPonto = "";
                                }
                            }
                            
                            sub.getMarcacoesCalculo().add(marcacao);                            
                            
                        } else { // Marcacao fora do expediente...
                            SubMotivo subMotivo = new SubMotivo();
                            subMotivo.setHorario(marcacao.getHrMarcacao());
                            subMotivo.setDsHorario(marcacao.getTpMarcacao() + formatadorTime.format(marcacao.getHrMarcacao()));
                            subMotivo.setDsMotivo(marcacao.getDsMotivo());
                            subMotivo.setDsOcorrencia("D");
                            subMotivo.setDsMarcacao(marcacao.getTpMarcacao());
                            sub.addMotivo(subMotivo);
                            
                        }
                        // Only collector punches reach this text, e.g. " E08:00 S12:00"; punches
                        // without a serial show only as motives.
                        dsMarcacoesPonto = dsMarcacoesPonto + " " + marcacao.getTpMarcacao() + formatadorTime.format(marcacao.getHrMarcacao());
                    } else {
                        // Punches with an empty collector serial still count in the calculation
                        // but are also listed as occurrence "I".
                        sub.getMarcacoesCalculo().add(marcacao);                        
                        SubMotivo subMotivo = new SubMotivo();
                        subMotivo.setHorario(marcacao.getHrMarcacao());
                        subMotivo.setDsHorario(marcacao.getTpMarcacao() + formatadorTime.format(marcacao.getHrMarcacao()));
                        subMotivo.setDsMotivo(marcacao.getDsMotivo());
                        subMotivo.setDsMarcacao(marcacao.getTpMarcacao());
                        subMotivo.setDsOcorrencia("I");
                        sub.addMotivo(subMotivo);
                        
                    }
                    
                }
            }
            sub.setDsMarcacoesPonto(dsMarcacoesPonto);
            this.getListaDias().add(sub);
            // Compared as ddMMyyyy text, so the time of day in dtFinal does not matter.
            if (formatador.format(dataAtual.getTime()).equalsIgnoreCase(formatador.format(dataFinal.getTime()))) {
                ArrayList m = sub.getMarcacoesCalculo();
                if (!m.isEmpty()) {
                    Marcacao ma = (Marcacao) m.get(m.size() - 1);
                    // The end moves forward by only one day, guarded by flagProxDia; if the flag
                    // is already set or the last calculation punch is not "E", the loop stops
                    // here.
                    if (ma.getTpMarcacao().equalsIgnoreCase("E") && !flagProxDia) {
                        // ultima marcacao do periodo e uma entrada: processa tambem o dia seguinte
                        dataFinal.add(Calendar.DAY_OF_MONTH, 1);
                        flagProxDia = true;                        
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            // The row just finished, possibly a split row, becomes the reference for the next
            // day's split check.
            subAnterior = sub;            
            dataAtual.add(Calendar.DAY_OF_MONTH, 1);            
        }
    }

    public boolean isFlagProxDia() {
        return flagProxDia;
    }
    
    public String getDsIdentificadorEmpregador() {
        return dsIdentificadorEmpregador;
    }

    public void setDsIdentificadorEmpregador(String dsIdentificadorEmpregador) {
        this.dsIdentificadorEmpregador = dsIdentificadorEmpregador;
    }

    public String getDsNomeEmpregador() {
        return dsNomeEmpregador;
    }

    public void setDsNomeEmpregador(String dsNomeEmpregador) {
        this.dsNomeEmpregador = dsNomeEmpregador;
    }

    public String getDsEnderecoEmpregador() {
        return dsEnderecoEmpregador;
    }

    public void setDsEnderecoEmpregador(String dsEnderecoEmpregador) {
        this.dsEnderecoEmpregador = dsEnderecoEmpregador;
    }

    public String getDsNomeEmpregado() {
        return dsNomeEmpregado;
    }

    public void setDsNomeEmpregado(String dsNomeEmpregado) {
        this.dsNomeEmpregado = dsNomeEmpregado;
    }

    public String getDsPisEmpregado() {
        return dsPisEmpregado;
    }

    public void setDsPisEmpregado(String dsPisEmpregado) {
        this.dsPisEmpregado = dsPisEmpregado;
    }

    public Date getDtAdmissao() {
        return dtAdmissao;
    }

    public void setDtAdmissao(Date dtAdmissao) {
        this.dtAdmissao = dtAdmissao;
    }

    public Date getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(Date dtInicial) {
        this.dtInicial = dtInicial;
    }

    public Date getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(Date dtFinal) {
        this.dtFinal = dtFinal;
    }

    public ArrayList getListaExpedientes() {
        return listaExpedientes;
    }

    public void setListaExpedientes(ArrayList listaExpedientes) {
        this.listaExpedientes = listaExpedientes;
    }

    /**
     * Returns the live list, which the report wraps directly as its day sub-report source.
     */
    public ArrayList getListaDias() {
        return listaDias;
    }

    public void setListaDias(ArrayList listaDias) {
        this.listaDias = listaDias;
    }

    public boolean isDescontaIntervalo() {
        return descontaIntervalo;
    }

    public void setDescontaIntervalo(boolean descontaIntervalo) {
        this.descontaIntervalo = descontaIntervalo;
    }

    public String getTpIdentificadorEmpregador() {
        return tpIdentificadorEmpregador;   
    }

    public void setTpIdentificadorEmpregador(String tpIdentificadorEmpregador) {           
        this.tpIdentificadorEmpregador = tpIdentificadorEmpregador;
    }

}
