/*
 * Pairs a plate with a RENAVAM as a favorite entry; equality and hashing use only the plate.
 */
package br.gov.ce.detran.mobile.model;

public class VeiculosFavoritos {
    private String renavam;
    private String placa;

    public VeiculosFavoritos(String placa, String renavam) {
        this.placa = placa;
        this.renavam = renavam;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || obj.getClass() != VeiculosFavoritos.class) {
            return false;
        }

        VeiculosFavoritos favoritos = (VeiculosFavoritos) obj;

        // Two entries with the same plate but different renavam values compare equal, so a set
        // keeps just one; the getClass check above makes subclasses never equal.
        return (placa != null ? placa.equals(favoritos.placa) : favoritos.placa == null);
    }

    public String getPlaca() {
        return placa;
    }

    public String getRenavam() {
        return renavam;
    }

    @Override
    public int hashCode() {
        return placa != null ? placa.hashCode() : 0;
    }
}
