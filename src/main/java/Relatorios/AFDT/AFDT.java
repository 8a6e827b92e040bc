package Relatorios.AFDT;

import Banco.Conexao;

import Conf.SgpProperties;

import Modelo.Funcionario;
import Modelo.Marcacao;

import Relatorios.EspelhoDePontoClt.Controle_2;
import Relatorios.EspelhoDePontoClt.Principal;
import Relatorios.EspelhoDePontoClt.SubRelatorio;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds the AFDT text: a header, then one type "2" line per marcação per day per employee. No
 * trailer is written.
 */
public class AFDT {
//Controle do arquivo AFDT

    private Controle_2 controle;

    //Metodo construtor
    public AFDT(Conexao conexao, int cdEmpresa) {
        controle = new Controle_2(conexao, cdEmpresa);
    }

    //Geração do arquivo
    public String gerarArquivoAFDT(ArrayList funcionarios, Date dtInicio, Date dtFim) {
        String arquivo = "";
        // Starts at 1 for the header and increases after every line written, so the sequence
        // numbers are consecutive.
        int nrSequencia = 1;

        Format formatador = new SimpleDateFormat("ddMMyyyy");
        Format formatadorTime = new SimpleDateFormat("HHmm");

        /* CABEÇALHO*/
        arquivo = String.format("%09d", nrSequencia);//Sequência do cabeçalho 01
        arquivo += "1"; //Tipo do cabeçalho 01 - Registro tipo cabeçalho
        arquivo += controle.getEmpresa().getTpIdentificador(); //Tipo do Id do empregador 01
        // Zero-padding here is done character by character, so non-digit characters are kept,
        // unlike AFD, which parses the value. Example: "12.345.678/0001-90" becomes
        // "12345678000190".
        String identificador = controle.getEmpresa().getDsIdentificador().replace(".", "").replace("-", "").replace("/", "");
        if (identificador.length() > 14) {
            identificador = identificador.substring(0, 14);
        } else {
            int vlTamanhoId = identificador.length();
            for (int i = 0; i < 14 - vlTamanhoId; i++) {
                identificador = "0" + identificador;
            }
        }

        arquivo += identificador; //identificador do p/ onde esta enviando o arquivo de marcação (CPF ou CNPJ) 14
        // CEI is appended as is, with no padding, so its length moves every later column.
        arquivo += controle.getEmpresa().getNr_cei(); //CEI
        String nmEmpresa = controle.getEmpresa().getNm_empresa();
        int vlTamanhoNm = nmEmpresa.length();
        if (vlTamanhoNm > 150) {
            nmEmpresa = nmEmpresa.substring(0, 150);
        } else {
            for (int i = 0; i < 150 - vlTamanhoNm; i++) {
                nmEmpresa += " ";
            }
        }
        arquivo += nmEmpresa;
        arquivo += formatador.format(dtInicio); //Data de inicio 8
        arquivo += formatador.format(dtFim);//Data Final 8
        arquivo += formatador.format(new Date()); //Data da geração do arquivo 8
        arquivo += formatadorTime.format(new Date()) + "\n"; // Hora da geração 4 - \n -Quebra de linha
        nrSequencia++;

        // Every element must be a Funcionario, or the cast throws ClassCastException.
        for (int i = 0; i < funcionarios.size(); i++) {
            Funcionario f = (Funcionario) funcionarios.get(i);
            Principal principal = controle.buscarDados(f.getCdFuncionario(), dtInicio, dtFim);

            for (int j = 0; j < principal.getListaDias().size(); j++) {
                SubRelatorio sub = (SubRelatorio) principal.getListaDias().get(j);

                // Starts from the calculation marcações in their given order, then merges in only
                // the "D" entries from getMarcacoes. Entries with other flags are skipped.
                ArrayList totalMarcacoes = new ArrayList<>();

                //Pega as marcações de calculo
                for (int z = 0; z < sub.getMarcacoesCalculo().size(); z++) {
                    Marcacao marca = (Marcacao) sub.getMarcacoesCalculo().get(z);
                    totalMarcacoes.add(marca);
                }

                //Pega as justificativas e coloca corretamente na lista
                for (int x = 0; x < sub.getMarcacoes().size(); x++) {
                    Marcacao marcacaoA = (Marcacao) sub.getMarcacoes().get(x);

                    if (marcacaoA.getFlMarcacao().equalsIgnoreCase("D")) {
                        if (totalMarcacoes.isEmpty()) {
                            totalMarcacoes.add(marcacaoA);
                            continue;
                        }
                        // Each "D" entry goes before the first entry with a later time, otherwise
                        // at the end, so ties go after. Example: 08:00 and 12:00 plus a D at 10:00
                        // give 08:00, 10:00, 12:00. The break is needed because inserting grows
                        // the list being scanned.
                        for (int y = 0; y < totalMarcacoes.size(); y++) {
                            Marcacao marcacaoB = (Marcacao) totalMarcacoes.get(y);
                            if (marcacaoA.getHrMarcacao().before(marcacaoB.getHrMarcacao())) {
                                totalMarcacoes.add(y, marcacaoA);
                                break;
                            } else if (totalMarcacoes.size() - 1 == y) {
                                totalMarcacoes.add(marcacaoA);
                                break;
                            }
                        }
                    }
                }
                for (int k = 0; k < totalMarcacoes.size(); k++) {
                    Marcacao marcacao = (Marcacao) totalMarcacoes.get(k);

                    arquivo += String.format("%09d", nrSequencia);//Sequência - 9
                    arquivo += "2"; //Tipo do registro 1
                    arquivo += formatador.format(marcacao.getDtMarcacao()); //Data da marcação 8
                    arquivo += formatadorTime.format(marcacao.getHrMarcacao()); //Hora da marcação 4
                    // Right-aligns to 12 characters, then turns every space into '0' and cuts
                    // anything longer to its first 12 characters. Example: "1234567890" becomes
                    // "001234567890".
                    String pis = String.format("%12s", principal.getDsPisEmpregado()).replace(' ', '0').substring(0, 12);
                    arquivo += pis; //Identificador do trabalhador no empregador
                    if (marcacao.getDsSerialColetor() != null) {
                        // An empty serial or SERIAL_APP writes 17 zeros. Any other serial is
                        // written verbatim, without padding.
                        if (marcacao.getDsSerialColetor().isEmpty() || marcacao.getDsSerialColetor().equalsIgnoreCase(SgpProperties.SERIAL_APP)) {
                            arquivo += "00000000000000000"; //Serial do coletor 17
                        } else {
                            arquivo += marcacao.getDsSerialColetor();
                        }
                    } else {
                        arquivo += "00000000000000000"; //Serial do coletor 17
                    }

                    if (marcacao.getDsSerialColetor() != null) {
                        // Only an empty serial leads to the app branch. A SERIAL_APP serial still
                        // takes this collector branch, even though zeros were written above.
                        if (!marcacao.getDsSerialColetor().equals("")) { //É um coletor
                            // An "O" line ends with tpMarcacao, the two-digit code and "O". Any
                            // other flag writes "D", "00", "O" and then the motivo instead.
                            if (marcacao.getFlMarcacao().equalsIgnoreCase("O")) {
                                arquivo += marcacao.getTpMarcacao(); //Tipo de marcação 2
                                // Codes below 10 get a leading zero. Codes of three or more digits
                                // are written in full and widen the line.
                                if (marcacao.getCdFuncionario() < 10) { //Identificação 02 - Se for menor que 10 coloca zero antes
                                    arquivo += "0" + marcacao.getCdFuncionario();
                                } else {
                                    arquivo += marcacao.getCdFuncionario(); //Identificação do colaborador
                                }
                                arquivo += "O";
                            } else {
                                arquivo += "D";
                                arquivo += "00"; //Tipo de marcação 2
                                arquivo += "O";
                                // The motivo is trimmed and right-padded to 100 characters. A
                                // longer motivo is not cut, and a null motivo throws
                                // NullPointerException.
                                String motivo = marcacao.getDsMotivo().trim(); //Justificativa da marcação 100
                                int tamanho = 100 - motivo.length();
                                for (int l = 0; l < tamanho; l++) {
                                    motivo += " ";
                                }
                                arquivo += motivo;
                            }
                        } else { //Marcacoes do APP
                            // A "P" (planning) line ends with the "P" flag and has no motivo.
                            // Every other flag gets "I" plus a 100-character motivo.
                            if (marcacao.getFlMarcacao().equalsIgnoreCase("P")) { //Planejamento
                                arquivo += marcacao.getTpMarcacao(); //Tipo de marcação 2
                                if (marcacao.getCdFuncionario() < 10) { //Identificação 02 - Se for menor que 10 coloca zero antes
                                    arquivo += "0" + marcacao.getCdFuncionario();
                                } else {
                                    arquivo += marcacao.getCdFuncionario(); //Identificação do colaborador
                                }
                                arquivo += "P";
                            } else {
                                arquivo += marcacao.getTpMarcacao(); //Tipo de marcação 2
                                if (marcacao.getCdFuncionario() < 10) { //Identificação 02 - Se for menor que 10 coloca zero antes
                                    arquivo += "0" + marcacao.getCdFuncionario();
                                } else {
                                    arquivo += marcacao.getCdFuncionario(); //Identificação do colaborador
                                }
                                arquivo += "I";
                                String motivo = marcacao.getDsMotivo().trim(); //Justificativa da marcação 100
                                int tamanho = 100 - motivo.length();
                                for (int l = 0; l < tamanho; l++) {
                                    motivo += " ";
                                }
                                arquivo += motivo;
                            }
                        }
                    } else { //Marcacoes do APP
                        if (marcacao.getFlMarcacao().equalsIgnoreCase("P")) { //Planejamento
                            arquivo += marcacao.getTpMarcacao(); //Tipo de marcação 2
                            if (marcacao.getCdFuncionario() < 10) { //Identificação 02 - Se for menor que 10 coloca zero antes
                                arquivo += "0" + marcacao.getCdFuncionario();
                            } else {
                                arquivo += marcacao.getCdFuncionario(); //Identificação do colaborador
                            }
                            arquivo += "P";
                        } else {
                            arquivo += marcacao.getTpMarcacao(); //Tipo de marcação 2
                            if (marcacao.getCdFuncionario() < 10) { //Identificação 02 - Se for menor que 10 coloca zero antes
                                arquivo += "0" + marcacao.getCdFuncionario();
                            } else {
                                arquivo += marcacao.getCdFuncionario(); //Identificação do colaborador
                            }
                            arquivo += "I";
                            String motivo = marcacao.getDsMotivo().trim(); //Justificativa da marcação 100
                            int tamanho = 100 - motivo.length();
                            for (int l = 0; l < tamanho; l++) {
                                motivo += " ";
                            }
                            arquivo += motivo;
                        }
                    }
                    // Always "\n", whatever the platform.
                    arquivo += "\n"; //Quebra de linha
                    nrSequencia++;
                }
            }

        }

        return arquivo;
    }

    //Remove pontos, traços e barras do texto
    public String limpaLixo(String texto) {
        return texto.replace(".", "").replace("-", "").replace("/", "");
    }
}
