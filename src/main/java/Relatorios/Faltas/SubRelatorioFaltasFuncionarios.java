/*
 * Holds one employee's row in the absence report: the name, the absent-day count and the absent
 * days, with an inner data source that JasperReports walks to print those days. The list and the
 * data source share one ArrayList, so days added through getListaDiasNormal are the days the data
 * source yields.
 */
package Relatorios.Faltas;

import java.io.Serializable;
import java.util.ArrayList;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class SubRelatorioFaltasFuncionarios implements Serializable {

    private String nmFuncionario;
    private Integer soma;
    private ArrayList listaDiasNormal = new ArrayList();
    /**
     * Built over the same list object as listaDiasNormal; setListaDiasNormal later replaces the
     * field but not this data source, which keeps the list it was built with.
     */
    private RelatorioFaltaDiaDataSource listaDias = new RelatorioFaltaDiaDataSource(listaDiasNormal);

    public SubRelatorioFaltasFuncionarios() {
    }

    public ArrayList getListaDiasNormal() {
        return listaDiasNormal;
    }

    public void setListaDiasNormal(ArrayList listaDiasNormal) {
        this.listaDiasNormal = listaDiasNormal;
    }

    public RelatorioFaltaDiaDataSource getListaDias() {
        return listaDias;
    }

    public void setListaDias(RelatorioFaltaDiaDataSource listaDias) {
        this.listaDias = listaDias;
    }

    class RelatorioFaltaDiaDataSource implements JRDataSource {

        private ArrayList listaDias;
        private SubRelatorioFaltasDias dia;
        private int indice = 0;

        public RelatorioFaltaDiaDataSource(ArrayList listaDias) {
            this.listaDias = listaDias;
        }

        @Override
        public boolean next() throws JRException {
            // The index only moves forward, so the source can be read in a single pass, and an
            // empty list returns false at once.
            if (indice == listaDias.size()) {
                return false;
            }
            dia = (SubRelatorioFaltasDias) listaDias.get(indice);
            indice++;
            return true;
        }

        @Override
        public Object getFieldValue(JRField jrf) throws JRException {
            // Returns the date of the day fetched by the last next(); any other field name yields
            // null.
            if (jrf.getName().equalsIgnoreCase("data")) {
                return dia.getData();
            } else {
                return null;
            }
        }
    }

    /**
     * @return the nmFuncionario
     */
    public String getNmFuncionario() {
        return nmFuncionario;
    }

    /**
     * @param nmFuncionario the nmFuncionario to set
     */
    public void setNmFuncionario(String nmFuncionario) {
        this.nmFuncionario = nmFuncionario;
    }

    /**
     * @return the soma
     */
    public Integer getSoma() {
        return soma;
    }

    /**
     * @param soma the soma to set
     */
    public void setSoma(Integer soma) {
        this.soma = soma;
    }
}
