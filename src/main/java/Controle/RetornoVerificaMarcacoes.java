/*
 * Serializable result for one employee: the name, a Funcionario and a raw list of day numbers.
 */
package Controle;

import Modelo.Funcionario;
import java.io.Serializable;
import java.util.ArrayList;

public class RetornoVerificaMarcacoes implements Serializable {

    private String nmFuncionario;
    private Funcionario f;
    private ArrayList listaDias = new ArrayList();

    public String getNmFuncionario() {
        return nmFuncionario;
    }

    public void setNmFuncionario(String nmFuncionario) {
        this.nmFuncionario = nmFuncionario;
    }

    public void setF(Funcionario f) {
        this.f = f;
    }

    public ArrayList getListaDias() {
        return listaDias;
    }

    public void setListaDias(ArrayList listaDias) {
        this.listaDias = listaDias;
    }

    /**
     * Each int is boxed to Integer and duplicates are kept; a null passed to setListaDias makes
     * this throw.
     */
    public void addDias(int dia) {
        listaDias.add(dia);
    }
}
