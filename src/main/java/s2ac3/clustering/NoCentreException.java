/*
 * Checked exception raised when a cluster has no labeled candidate pixel.
 */
package s2ac3.clustering;

class NoCentreException extends Exception {
    NoCentreException(){
    }

    NoCentreException(String msg){
        super(msg);
    }

}
