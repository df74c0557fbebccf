/*
 * Login id and hash sent with the method name "listar_partidas", which the constructor presets;
 * all three are plain strings.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.request;

public class CredenciaisUsuario {
	private String idLogin;
    private String hash;
    private String metodo;
    
    public CredenciaisUsuario() {
        this.setMetodo("listar_partidas");
    }

	public String getIdLogin() {
		return idLogin;
	}
	public void setIdLogin(String idLogin) {
		this.idLogin = idLogin;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public String getMetodo() {
		return metodo;
	}
	public void setMetodo(String metodo) {
		this.metodo = metodo;
	}
	
	
}
