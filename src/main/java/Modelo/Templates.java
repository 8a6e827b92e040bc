/*
 * Holds one template record as a serializable bean: four int fields (cdTemplate, cdFuncionario,
 * cdColetor, nrId) and three Strings (dsTemplate, dsDedo, tpBio), each with a plain getter and
 * setter.
 */
package Modelo;

import java.io.Serializable;

public class Templates implements Serializable{
    
 /**
  * With only the default constructor, ints start at 0 and Strings at null, so a 0 code cannot be
  * told apart from an unset one.
  */
 private int cdTemplate;
 private int cdFuncionario;
 private int cdColetor;
 /**
  * Stored as text exactly as given; no encoding or length is checked here.
  */
 private String dsTemplate;
 private String dsDedo;
 private String tpBio;
 private int nrId;

    public int getCdTemplate() {
        return cdTemplate;
    }

    public void setCdTemplate(int cdTemplate) {
        this.cdTemplate = cdTemplate;
    }

    public int getCdFuncionario() {
        return cdFuncionario;
    }

    public void setCdFuncionario(int cdFuncionario) {
        this.cdFuncionario = cdFuncionario;
    }

    public String getDsTemplate() {
        return dsTemplate;
    }

    public void setDsTemplate(String dsTemplate) {
        this.dsTemplate = dsTemplate;
    }

    public String getDsDedo() {
        return dsDedo;
    }

    public void setDsDedo(String dsDedo) {
        this.dsDedo = dsDedo;
    }

    public int getNrId() {
        return nrId;
    }

    public void setNrId(int nrId) {
        this.nrId = nrId;
    }

    public int getCdColetor() {
        return cdColetor;
    }

    public void setCdColetor(int cdColetor) {
        this.cdColetor = cdColetor;
    }

    public void setTpBio(String tpBio) {
        this.tpBio = tpBio;
    }


    public String getTpBio() {
        return tpBio;
    }
 
 

		


 
 
}
