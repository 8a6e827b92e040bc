/*
 * Keeps a fixed, in-memory catalogue of 52 device models, each pairing a seven-character code, a
 * sequential id and a display name. getInstance builds one holder object on first use and fills
 * its lista; the entries are separate ModelosRep objects whose own lista stays null. Callers look
 * an entry up on the holder by id or by code, then ask that entry for its features, each of which
 * is a case-sensitive substring test on its name. getDeviceInterf maps an id to one of two device
 * classes by a threshold.
 */
package Modelo;

import device.pontoall.PontoAll;
import device.pontoallg3.PontoAllG3;

import java.util.ArrayList;

public class ModelosRep {

    /**
     * Seven-character code searched by descricao(String); no code repeats in the catalogue.
     */
    private String numeroMTE;
    private int numeroSGP;
    /**
     * Every has... method reads only this text, so renaming an entry changes the features it
     * reports.
     */
    private String descricao;

    private static ModelosRep uniqueInstance;
    /**
     * Set only on the holder; catalogue entries leave it null.
     */
    private ArrayList<ModelosRep> lista;

    private ModelosRep() {

    }

    private ModelosRep(String pNumeroMTE, int pNumeroSGP, String pNomeModelo) {
        this.numeroMTE = pNumeroMTE;
        this.numeroSGP = pNumeroSGP;
        this.descricao = pNomeModelo;
    }

    public static ModelosRep getInstance() {
        if (ModelosRep.uniqueInstance == null) {
            uniqueInstance = new ModelosRep();
            // Runs after the assignment above because carregaModelos writes through
            // uniqueInstance; entries are appended in id order, so list position equals id minus
            // 1.
            carregaModelos();
        }
        return uniqueInstance;
    }

    private static void carregaModelos() {
        uniqueInstance.setLista(new ArrayList<ModelosRep>());
        uniqueInstance.getLista().add(new ModelosRep("0005900", 1, "PontoAll Óptico"));
        uniqueInstance.getLista().add(new ModelosRep("0005800", 2, "PontoAll Bio"));
        uniqueInstance.getLista().add(new ModelosRep("9999900", 3, "PontoAll Óptico 373"));
        uniqueInstance.getLista().add(new ModelosRep("9999800", 4, "PontoAll Bio 373"));
        uniqueInstance.getLista().add(new ModelosRep("9999700", 5, "PontoAll RFID 373"));
        uniqueInstance.getLista().add(new ModelosRep("0046401", 6, "PontoAll G3 - BioCard"));
        uniqueInstance.getLista().add(new ModelosRep("0046402", 7, "PontoAll G3 - BioCard-G"));
        uniqueInstance.getLista().add(new ModelosRep("0046403", 8, "PontoAll G3 - BioCard-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046404", 9, "PontoAll G3 - BioCard-G-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046501", 10, "PontoAll G3 - BioProx"));
        uniqueInstance.getLista().add(new ModelosRep("0046502", 11, "PontoAll G3 - BioProx-G"));
        uniqueInstance.getLista().add(new ModelosRep("0046503", 12, "PontoAll G3 - BioProx-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046504", 13, "PontoAll G3 - BioProx-G-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046505", 14, "PontoAll G3 - BioMifare"));
        uniqueInstance.getLista().add(new ModelosRep("0046506", 15, "PontoAll G3 - BioMifare-G"));
        uniqueInstance.getLista().add(new ModelosRep("0046507", 16, "PontoAll G3 - BioMifare-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046508", 17, "PontoAll G3 - BioMifare-G-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046601", 18, "PontoAll G3 - Bio"));
        uniqueInstance.getLista().add(new ModelosRep("0046602", 19, "PontoAll G3 - Bio-G"));
        uniqueInstance.getLista().add(new ModelosRep("0046603", 20, "PontoAll G3 - Bio-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046604", 21, "PontoAll G3 - Bio-G-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046701", 22, "PontoAll G3 - Prox"));
        uniqueInstance.getLista().add(new ModelosRep("0046702", 23, "PontoAll G3 - Prox-G"));
        uniqueInstance.getLista().add(new ModelosRep("0046703", 24, "PontoAll G3 - Prox-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046704", 25, "PontoAll G3 - Prox-G-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046705", 26, "PontoAll G3 - Mifare"));
        uniqueInstance.getLista().add(new ModelosRep("0046706", 27, "PontoAll G3 - Mifare-G"));
        uniqueInstance.getLista().add(new ModelosRep("0046707", 28, "PontoAll G3 - Mifare-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046708", 29, "PontoAll G3 - Mifare-G-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046801", 30, "PontoAll G3 - Card"));
        uniqueInstance.getLista().add(new ModelosRep("0046802", 31, "PontoAll G3 - Card-G"));
        uniqueInstance.getLista().add(new ModelosRep("0046803", 32, "PontoAll G3 - Card-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046804", 33, "PontoAll G3 - Card-G-W"));
        uniqueInstance.getLista().add(new ModelosRep("0046901", 34, "PontoAll G3 - FULL-G-W"));
        // Names at ids 35 to 40 recur at ids 47 to 52 with other codes, so a name does not
        // identify an entry, but a code or an id does.
        uniqueInstance.getLista().add(new ModelosRep("0046409", 35, "G3-BC"));
        uniqueInstance.getLista().add(new ModelosRep("0046509", 36, "G3-BP"));
        uniqueInstance.getLista().add(new ModelosRep("0046609", 37, "G3-B"));
        uniqueInstance.getLista().add(new ModelosRep("0046709", 38, "G3-P"));
        uniqueInstance.getLista().add(new ModelosRep("0046809", 39, "G3-C"));
        uniqueInstance.getLista().add(new ModelosRep("0046909", 40, "G3-F"));
        uniqueInstance.getLista().add(new ModelosRep("9999609", 41, "G3-BC 373"));
        uniqueInstance.getLista().add(new ModelosRep("9999509", 42, "G3-BP 373"));
        uniqueInstance.getLista().add(new ModelosRep("9999409", 43, "G3-B 373"));
        uniqueInstance.getLista().add(new ModelosRep("9999309", 44, "G3-P 373"));
        uniqueInstance.getLista().add(new ModelosRep("9999209", 45, "G3-C 373"));
        uniqueInstance.getLista().add(new ModelosRep("9999109", 46, "G3-F 373"));
        uniqueInstance.getLista().add(new ModelosRep("0054700", 47, "G3-BC"));
        uniqueInstance.getLista().add(new ModelosRep("0054800", 48, "G3-BP"));
        uniqueInstance.getLista().add(new ModelosRep("0054900", 49, "G3-B"));
        uniqueInstance.getLista().add(new ModelosRep("0055000", 50, "G3-P"));
        uniqueInstance.getLista().add(new ModelosRep("0055100", 51, "G3-C"));
        uniqueInstance.getLista().add(new ModelosRep("0055200", 52, "G3-F"));

    }

    /**
     * Any id above 5 gives PontoAllG3, anything else, including 0 and negatives, gives PontoAll;
     * in the catalogue that splits ids 1 to 5 from ids 6 to 52.
     */
    public static Class<?> getDeviceInterf(int pNumeroRep) {
        if (pNumeroRep > 5) {
            return PontoAllG3.class;
        } else {
            return PontoAll.class;
        }
    }

    /**
     * Call on the holder, since entries have a null list; returns null when no id matches, for
     * example 0 or 53.
     */
    public ModelosRep getModeloRep(int pNumeroSGP) {
        for (ModelosRep modelo : getLista()) {
            if (modelo.getNumeroSGP() == pNumeroSGP) {
                return modelo;
            }
        }
        return null;
    }

    /**
     * Returns the name for a code, or null; a null argument also gives null because equals(null)
     * is false. Example: '0046402' gives 'PontoAll G3 - BioCard-G'.
     */
    public String descricao(String pParam) {
        for (ModelosRep periodo : getLista()) {
            if (periodo.getNumeroMTE().equals(pParam)) {
                return periodo.getDescricao();
            }
        }
        return null;
    }

    /**
     * Call on an entry, since the holder's name is null. 'PontoAll Bio' and 'G3-BC' match 'B', and
     * 'PontoAll G3 - FULL-G-W' matches 'F'; 'PontoAll RFID 373' holds an 'F', but the RFID check
     * excludes it.
     */
    public boolean hasBio() {
        return (getDescricao().contains("B") || (getDescricao().contains("F") && !getDescricao().contains("RFID")));
    }

    /**
     * False for ids 1 to 4; true for every G3 name and, through its 'F', for 'PontoAll RFID 373'.
     */
    public boolean hasSenha() {
        return (getDescricao().contains("G3") || getDescricao().contains("F"));
    }

    /**
     * 'C' catches the Card, BioCard, '-C' and '-BC' names, and 'ptico' matches 'Óptico' without
     * relying on the accented letter.
     */
    public boolean hasOptico() {
        return (getDescricao().contains("C") || getDescricao().contains("ptico") || (getDescricao().contains("F") && !getDescricao().contains("RFID")));
    }

    /**
     * 'G3-F' and 'G3-F 373' contain none of the three words, so they return false.
     */
    public boolean hasMifare() {
        return (getDescricao().contains("RFID") || getDescricao().contains("Mifare") || getDescricao().contains("FULL"));
    }

    public boolean has125k() {
        // '-BP' and '-P' catch short names such as 'G3-BP' and 'G3-P 373'; longer names match
        // through 'Prox'.
        return (getDescricao().contains("Prox") || getDescricao().contains("-BP") || getDescricao().contains("-P"));
    }

    /**
     * True for ids 35 to 52, the short-named entries.
     */
    public boolean isPg32019() {
        return (getNumeroSGP() > 34);

    }

    public String getNumeroMTE() {
        return numeroMTE;
    }

    /**
     * Writes numeroMTE; no method named setNumeroMTE exists.
     */
    public void setNumeroMTR(String pNumeroMTE) {
        this.numeroMTE = pNumeroMTE;
    }

    public int getNumeroSGP() {
        return numeroSGP;
    }

    public void setNumeroSGP(int numeroSGP) {
        this.numeroSGP = numeroSGP;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String pNomeModelo) {
        this.descricao = pNomeModelo;
    }

    public ArrayList<ModelosRep> getLista() {
        return lista;
    }

    public void setLista(ArrayList<ModelosRep> lista) {
        this.lista = lista;
    }

}
