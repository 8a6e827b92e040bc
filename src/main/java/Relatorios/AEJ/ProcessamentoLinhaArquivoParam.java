/*
 * Mutable parameter object with Lombok getters and setters, carrying connection, company code,
 * date range, employee list and fuso together; codigoEmpresa is boxed, so it may be null.
 */
package Relatorios.AEJ;

import Banco.Conexao;

import Modelo.Funcionario;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProcessamentoLinhaArquivoParam {

    private Conexao conexao;
    private Integer codigoEmpresa;
    private Date dataInicial;
    private Date dataFinal;
    private List<Funcionario> listaFuncionarios;
    private String fuso;
}
