/*
 * Version report with os, version code, version name and method. It is annotated for Gson
 * serialization. The constructor presets method "versao" and os "android", so a caller normally
 * sets only the two version fields.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersaoLogin {
    @Expose
    private String os;
    /**
     * Serialized under the JSON key version_code instead of the Java field name.
     */
    @SerializedName("version_code")
    @Expose
    private String versionCodigo;
    /**
     * Serialized under the JSON key version_name.
     */
    @SerializedName("version_name")
    @Expose
    private String versionNome;
    @Expose
    private String metodo;

    public VersaoLogin() {
        this.setMetodo("versao");
        this.setOs("android");
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVersionCodigo() {
        return versionCodigo;
    }

    public void setVersionCodigo(String versionCodigo) {
        this.versionCodigo = versionCodigo;
    }

    public String getVersionNome() {
        return versionNome;
    }

    public void setVersionNome(String versionNome) {
        this.versionNome = versionNome;
    }

    public String getMetodo() {
        return metodo;
    }

    public void setMetodo(String metodo) {
        this.metodo = metodo;
    }
}
