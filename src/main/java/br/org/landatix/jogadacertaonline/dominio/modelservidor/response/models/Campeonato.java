/*
 * Read-only holder for one championship. It has no setters or constructor, so its fields are
 * filled by whatever deserializes it. getPartidas returns the held list itself, not a copy.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models;

import br.org.landatix.jogadacertaonline.dominio.Partida;

import java.util.List;

/**
 * Campeonato da lista de partidas: "campeonato" traz "<pais>####<liga>".
 */
public class Campeonato {
    private Integer id;
    private String campeonato;
    private List<Partida> partidas;

    public Integer getId() {
        return id;
    }

    public String getCampeonato() {
        return campeonato;
    }

    public List<Partida> getPartidas() {
        return partidas;
    }
}
