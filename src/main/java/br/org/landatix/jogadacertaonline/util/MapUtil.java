/*
 * Sorts a map's entries by key or by value into a new LinkedHashMap, whose insertion order then
 * holds the sorted order. The input map is only read: its entries are copied into a list, and that
 * list is what gets sorted.
 */
package br.org.landatix.jogadacertaonline.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ordenacao de mapas: o resultado e um LinkedHashMap que guarda a ordem.
 */
public class MapUtil {

    public static <K extends Comparable<? super K>, V> LinkedHashMap<K, V> sortByKeys(Map<K, V> map) {
        List<Map.Entry<K, V>> entradas = new ArrayList<>(map.entrySet());
        Collections.sort(entradas, (a, b) -> a.getKey().compareTo(b.getKey()));
        return paraMapa(entradas);
    }

    public static <K, V extends Comparable<? super V>> LinkedHashMap<K, V> sortByValues(Map<K, V> map) {
        List<Map.Entry<K, V>> entradas = new ArrayList<>(map.entrySet());
        // Collections.sort is stable, so equal values keep the iteration order of the input map; a
        // null value makes compareTo throw NullPointerException.
        Collections.sort(entradas, (a, b) -> a.getValue().compareTo(b.getValue()));
        return paraMapa(entradas);
    }

    /**
     * Keys come from one map and are distinct, so no put overwrites another and the result has as
     * many entries as the input.
     */
    private static <K, V> LinkedHashMap<K, V> paraMapa(List<Map.Entry<K, V>> entradas) {
        LinkedHashMap<K, V> ordenado = new LinkedHashMap<>();
        for (Map.Entry<K, V> entrada : entradas) {
            ordenado.put(entrada.getKey(), entrada.getValue());
        }
        return ordenado;
    }
}
