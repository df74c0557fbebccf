/*
 * Checks the natural ordering `Collections.sort` uses for `Partida` when no league is set: by date
 * first, then by kick-off hour. The matches on the 18th at 16:00 (id 3) and 20:00 (id 2) come
 * before the one on the 19th at 12:00 (id 1), although they were added in the reverse order.
 */
package br.org.landatix.jogadacertaonline.dominio;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PartidaTest {

    private static Partida partida(int id, String data, String hora) {
        Partida partida = new Partida();
        partida.setIdPartida(id);
        partida.setDataJogo(data);
        partida.setHoraJogo(hora);
        return partida;
    }

    @Test
    public void matchesWithoutLeagueSortByDayThenHour() {
        List<Partida> partidas = new ArrayList<>(Arrays.asList(
                partida(1, "2026-12-19", "12:00"), partida(2, "2026-12-18", "20:00"), partida(3, "2026-12-18", "16:00")));
        Collections.sort(partidas);
        assertEquals(3, partidas.get(0).getIdPartida());
        assertEquals(2, partidas.get(1).getIdPartida());
        assertEquals(1, partidas.get(2).getIdPartida());
    }
}
