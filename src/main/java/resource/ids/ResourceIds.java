/*
 * Holds two kinds of shared static data: int fields whose values are zero-based positions (0
 * through 73), and int arrays of id values that a caller reads as array[index]. Nothing here ties
 * a field to an array, so an index means something only for the array it was chosen for. The same
 * id value can also sit at different positions in different arrays. Every field is public, static
 * and non-final and is set once when the class initializes. After that, any code may reassign a
 * field or overwrite an array element, and later readers see the change. Each non-empty array
 * lists its values in ascending order.
 */
package resource.ids;

/**
 * Styleable attribute indexes and attribute id arrays of the app's resources.
 */
public abstract class ResourceIds {
    /**
     * Reading array[indexA0] needs 0 <= 3 < length. Against styleablea, which has 29 entries, it
     * yields 2130968976. Against styleableb, which has one entry, it throws
     * ArrayIndexOutOfBoundsException. No index field in this class is negative, so the lower bound
     * always holds and only the length check can fail.
     */
    public static int indexA0 = 3;
    /**
     * Position 25 lies inside styleablea, whose valid positions run from 0 to 28, and reads
     * 2130969957 there. It is past the end of any shorter array, such as styleableC with 7 entries
     * or styleablee with 6, so the same field cannot be reused on those arrays.
     */
    public static int indexA1 = 25;
    public static int indexA2 = 16;
    public static int indexA3 = 1;
    public static int indexA4 = 13;
    public static int indexA5 = 8;
    /**
     * indexA6 and indexA7 both hold 6 but are separate variables. Assigning a new value to one
     * leaves the other at 6, so a change meant for every reader of position 6 has to be made in
     * each field that carries it.
     */
    public static int indexA6 = 6;
    public static int indexA7 = 6;
    public static int indexA8 = 7;
    public static int indexA9 = 15;
    /**
     * 69 needs an array of at least 70 entries. styleablek9 (74 entries) and styleableS3 (76)
     * accept it, while styleablea (29) or styleableb1 (42) throw. In this class only indexAa
     * through indexEa hold values of 69 or more, so they are the fields affected if a long array
     * shrinks.
     */
    public static int indexAa = 69;
    public static int indexB0 = 4;
    public static int indexB1 = 26;
    public static int indexB2 = 17;
    public static int indexB4 = 14;
    public static int indexB5 = 9;
    public static int indexB6 = 7;
    public static int indexB7 = 7;
    public static int indexB8 = 8;
    public static int indexB9 = 16;
    public static int indexBa = 70;
    public static int indexC0 = 5;
    public static int indexC1 = 27;
    public static int indexC2 = 18;
    public static int indexC4 = 15;
    public static int indexC5 = 10;
    public static int indexC6 = 8;
    public static int indexC7 = 8;
    public static int indexC8 = 9;
    public static int indexC9 = 17;
    public static int indexCa = 71;
    public static int indexD0 = 6;
    public static int indexD1 = 28;
    public static int indexD2 = 19;
    public static int indexD4 = 16;
    public static int indexD6 = 9;
    public static int indexD7 = 9;
    public static int indexD8 = 10;
    public static int indexD9 = 18;
    public static int indexDa = 72;
    public static int indexE0 = 7;
    public static int indexE1 = 29;
    public static int indexE2 = 20;
    /**
     * Zero is the first position, so it fits every array here except the two empty ones,
     * styleabled and styleablez. On those, any index, 0 included, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int indexE3 = 0;
    public static int indexE4 = 19;
    public static int indexE6 = 10;
    public static int indexE7 = 10;
    public static int indexE8 = 11;
    public static int indexE9 = 19;
    /**
     * 73 is the highest index value in the class and is exactly the last position of styleablek9,
     * which has 74 entries; it reads 2130969966 there. Removing any entry from that array would
     * leave 73 one past its end.
     */
    public static int indexEa = 73;
    public static int indexF0 = 8;
    public static int indexF1 = 30;
    public static int indexF2 = 21;
    public static int indexF3 = 1;
    public static int indexF4 = 20;
    public static int indexF6 = 11;
    public static int indexF7 = 11;
    public static int indexF8 = 12;
    public static int indexF9 = 20;
    /**
     * None of these fields is final, so none is a compile-time constant. Java does not copy the
     * value into code that reads it, so each read sees the current value. For the same reason the
     * field cannot be used as a switch case label or as an annotation element value.
     */
    public static int indexG = 0;
    public static int indexG0 = 9;
    public static int indexG1 = 31;
    public static int indexG2 = 22;
    public static int indexG3 = 2;
    public static int indexG4 = 21;
    public static int indexG5 = 0;
    public static int indexG6 = 12;
    public static int indexG7 = 12;
    public static int indexG8 = 13;
    public static int indexG9 = 21;
    public static int indexGa = 0;
    /**
     * These fields are static and are read through the class name. The enclosing class is
     * abstract, which blocks direct instantiation but not subclassing. A subclass would share
     * these same fields rather than get its own copies.
     */
    public static int indexH = 1;
    public static int indexH0 = 10;
    public static int indexH1 = 32;
    public static int indexH2 = 23;
    public static int indexH5 = 1;
    public static int indexH6 = 13;
    public static int indexH7 = 13;
    public static int indexH8 = 14;
    public static int indexH9 = 22;
    /**
     * Static fields are assigned in textual order while the class initializes. No initializer here
     * reads another field, so moving or sorting these lines changes no value.
     */
    public static int indexHa = 1;
    public static int indexI = 2;
    public static int indexI0 = 11;
    public static int indexI1 = 33;
    public static int indexI4 = 0;
    public static int indexI6 = 14;
    public static int indexI7 = 14;
    public static int indexI8 = 15;
    public static int indexI9 = 23;
    public static int indexIa = 2;
    /**
     * 3 is the last valid position of a four-entry array such as styleablej, where it reads
     * 16843851. It is one past the end of a three-entry array such as styleablev or styleableab.
     */
    public static int indexJ = 3;
    public static int indexJ0 = 12;
    public static int indexJ1 = 34;
    public static int indexJ2 = 0;
    public static int indexJ4 = 1;
    public static int indexJ5 = 0;
    public static int indexJ6 = 15;
    public static int indexJ7 = 15;
    public static int indexJ8 = 16;
    public static int indexJ9 = 24;
    public static int indexK = 4;
    public static int indexK0 = 13;
    public static int indexK1 = 35;
    public static int indexK2 = 1;
    public static int indexK4 = 2;
    public static int indexK5 = 1;
    public static int indexK7 = 16;
    public static int indexK8 = 17;
    public static int indexK9 = 25;
    /**
     * Because these fields are not constant variables, the first read of any of them starts
     * initialization of this class. That builds every array below in the same step, so even a
     * reader that needs only one index pays for all of the initializers once per class loader.
     */
    public static int indexL = 5;
    public static int indexL0 = 14;
    public static int indexL1 = 36;
    public static int indexL4 = 3;
    public static int indexL7 = 17;
    public static int indexL8 = 18;
    public static int indexL9 = 26;
    public static int indexLa = 0;
    public static int indexM = 6;
    public static int indexM0 = 15;
    public static int indexM1 = 37;
    public static int indexM7 = 18;
    public static int indexM8 = 19;
    public static int indexM9 = 27;
    public static int indexMa = 1;
    public static int indexN = 7;
    public static int indexN0 = 16;
    /**
     * With 39, an array needs at least 40 entries. styleableb1 (42 entries) reads 2130969877 at
     * this position, whereas styleablew0, with 24 entries, throws.
     */
    public static int indexN1 = 39;
    public static int indexN4 = 1;
    public static int indexN5 = 0;
    public static int indexN7 = 19;
    public static int indexN8 = 20;
    public static int indexN9 = 28;
    public static int indexNa = 2;
    public static int indexO = 8;
    public static int indexO0 = 17;
    public static int indexO1 = 40;
    public static int indexO4 = 2;
    public static int indexO5 = 1;
    public static int indexO7 = 20;
    public static int indexO8 = 21;
    public static int indexO9 = 29;
    public static int indexOa = 3;
    public static int indexP = 9;
    public static int indexP0 = 18;
    /**
     * 41 is the final position of styleableb1, which has 42 entries, and reads 2130970088 there.
     * Inserting an entry anywhere before it in that array would move that value to 42. This
     * position would then read 2130970073, the value that used to sit at 40.
     */
    public static int indexP1 = 41;
    public static int indexP4 = 3;
    public static int indexP5 = 2;
    public static int indexP7 = 21;
    public static int indexP8 = 22;
    public static int indexP9 = 30;
    public static int indexPa = 4;
    public static int indexQ = 10;
    public static int indexQ0 = 19;
    public static int indexQ4 = 4;
    public static int indexQ7 = 22;
    public static int indexQ8 = 23;
    public static int indexQ9 = 31;
    public static int indexQa = 5;
    /**
     * Writes to these non-volatile fields carry no synchronization. Under the Java memory model, a
     * new value assigned by one thread is not guaranteed to be seen by another thread without some
     * other happens-before edge.
     */
    public static int indexR = 11;
    public static int indexR0 = 20;
    public static int indexR1 = 0;
    public static int indexR4 = 5;
    public static int indexR5 = 0;
    public static int indexR7 = 23;
    public static int indexR8 = 24;
    public static int indexR9 = 32;
    public static int indexRa = 6;
    public static int indexS = 12;
    public static int indexS0 = 21;
    public static int indexS1 = 1;
    public static int indexS4 = 7;
    public static int indexS5 = 1;
    public static int indexS6 = 0;
    public static int indexS7 = 24;
    public static int indexS8 = 25;
    public static int indexS9 = 33;
    public static int indexSa = 7;
    public static int indexT = 13;
    public static int indexT0 = 23;
    public static int indexT1 = 2;
    public static int indexT4 = 8;
    public static int indexT5 = 2;
    public static int indexT7 = 25;
    public static int indexT8 = 26;
    public static int indexT9 = 34;
    public static int indexTa = 8;
    public static int indexU = 14;
    public static int indexU1 = 3;
    public static int indexU4 = 9;
    public static int indexU7 = 26;
    public static int indexU9 = 35;
    public static int indexV = 15;
    /**
     * 4 equals the length of styleableA, styleableB, styleableu, styleablej and styleablea1, so on
     * those arrays it is one past the end and throws. An array needs at least 5 entries, as
     * styleables0 has, where position 4 reads 2130969845.
     */
    public static int indexV1 = 4;
    public static int indexV4 = 10;
    public static int indexV5 = 0;
    public static int indexV7 = 27;
    public static int indexV8 = 0;
    public static int indexV9 = 36;
    public static int indexW = 16;
    public static int indexW1 = 5;
    public static int indexW5 = 1;
    public static int indexW6 = 0;
    public static int indexW7 = 28;
    public static int indexW8 = 1;
    public static int indexW9 = 37;
    public static int indexX = 17;
    public static int indexX0 = 3;
    public static int indexX1 = 6;
    public static int indexX2 = 0;
    public static int indexX4 = 0;
    public static int indexX5 = 2;
    public static int indexX7 = 29;
    public static int indexX8 = 2;
    public static int indexX9 = 38;
    public static int indexY = 18;
    public static int indexY2 = 2;
    public static int indexY3 = 0;
    public static int indexY4 = 1;
    public static int indexY8 = 3;
    public static int indexY9 = 39;
    public static int indexZ = 19;
    public static int indexZ0 = 0;
    public static int indexZ1 = 0;
    public static int indexZ2 = 3;
    public static int indexZ3 = 1;
    public static int indexZ4 = 2;
    public static int indexZ5 = 0;
    public static int indexZ6 = 0;
    public static int indexZ8 = 4;
    public static int indexZ9 = 40;
    public static int indexa0 = 20;
    public static int indexa2 = 1;
    public static int indexa3 = 4;
    public static int indexa4 = 2;
    public static int indexa5 = 3;
    public static int indexa6 = 1;
    public static int indexa8 = 0;
    public static int indexa9 = 5;
    public static int indexaa = 41;
    public static int indexb0 = 21;
    public static int indexb2 = 2;
    public static int indexb3 = 5;
    /**
     * Every index value here lies between 0 and 73, far below Integer.MAX_VALUE. Adding a small
     * offset to one cannot overflow int, and an out-of-range result fails only at the array bound
     * check.
     */
    public static int indexb4 = 3;
    public static int indexb5 = 4;
    public static int indexb6 = 2;
    public static int indexb8 = 1;
    public static int indexb9 = 6;
    public static int indexba = 42;
    public static int indexc0 = 22;
    public static int indexc1 = 0;
    public static int indexc3 = 6;
    public static int indexc4 = 4;
    public static int indexc5 = 5;
    public static int indexc6 = 3;
    public static int indexc8 = 2;
    public static int indexc9 = 7;
    public static int indexca = 43;
    public static int indexd0 = 23;
    public static int indexd1 = 1;
    public static int indexd2 = 0;
    public static int indexd5 = 6;
    public static int indexd6 = 4;
    public static int indexd7 = 0;
    public static int indexd8 = 3;
    public static int indexd9 = 8;
    public static int indexda = 44;
    public static int indexe0 = 24;
    public static int indexe1 = 3;
    public static int indexe2 = 1;
    public static int indexe3 = 0;
    public static int indexe5 = 7;
    public static int indexe7 = 1;
    public static int indexe8 = 4;
    public static int indexe9 = 9;
    public static int indexea = 45;
    public static int indexf0 = 25;
    public static int indexf1 = 4;
    public static int indexf3 = 1;
    public static int indexf4 = 0;
    public static int indexf5 = 8;
    public static int indexf7 = 2;
    public static int indexf8 = 5;
    public static int indexf9 = 10;
    public static int indexfa = 46;
    public static int indexg0 = 26;
    public static int indexg1 = 5;
    public static int indexg2 = 0;
    public static int indexg4 = 1;
    public static int indexg5 = 9;
    public static int indexg7 = 3;
    public static int indexg8 = 6;
    /**
     * 12 is the last position of styleableW0, which has 13 entries, and reads 2130968988 there. In
     * styleablek9 the same position reads 2130968772, which shows that the number alone says
     * nothing about which id is meant.
     */
    public static int indexg9 = 12;
    public static int indexga = 47;
    public static int indexh1 = 6;
    public static int indexh2 = 1;
    public static int indexh3 = 0;
    public static int indexh4 = 2;
    public static int indexh7 = 4;
    public static int indexh8 = 7;
    public static int indexh9 = 14;
    public static int indexha = 48;
    public static int indexi0 = 1;
    public static int indexi1 = 7;
    public static int indexi2 = 2;
    public static int indexi3 = 1;
    public static int indexi4 = 3;
    public static int indexi5 = 0;
    public static int indexi7 = 5;
    public static int indexi8 = 8;
    public static int indexia = 49;
    public static int indexj0 = 2;
    public static int indexj1 = 8;
    public static int indexj3 = 2;
    public static int indexj4 = 4;
    public static int indexj5 = 1;
    public static int indexj7 = 6;
    public static int indexj8 = 9;
    public static int indexj9 = 0;
    public static int indexja = 50;
    public static int indexk0 = 3;
    public static int indexk1 = 9;
    public static int indexk2 = 0;
    public static int indexk3 = 3;
    public static int indexk4 = 5;
    public static int indexk5 = 2;
    public static int indexk7 = 7;
    public static int indexka = 51;
    public static int indexl = 0;
    public static int indexl0 = 4;
    public static int indexl1 = 10;
    public static int indexl2 = 1;
    public static int indexl3 = 4;
    public static int indexl4 = 6;
    public static int indexl5 = 3;
    public static int indexl7 = 8;
    public static int indexl9 = 0;
    public static int indexla = 52;
    public static int indexm = 1;
    public static int indexm0 = 5;
    public static int indexm1 = 11;
    public static int indexm2 = 2;
    /**
     * 5 equals the length of arrays such as styleables0, styleableX3, styleableE5, styleableY5,
     * styleablen6, styleablek8 and styleableXa. On any of them this position is one past the end
     * and throws.
     */
    public static int indexm3 = 5;
    public static int indexm5 = 4;
    public static int indexm7 = 9;
    public static int indexm9 = 1;
    public static int indexma = 53;
    public static int indexn = 2;
    public static int indexn0 = 6;
    public static int indexn1 = 12;
    public static int indexn2 = 3;
    public static int indexn3 = 6;
    public static int indexn4 = 0;
    public static int indexn5 = 5;
    public static int indexn9 = 2;
    public static int indexna = 54;
    public static int indexo = 3;
    public static int indexo0 = 7;
    public static int indexo1 = 13;
    public static int indexo2 = 4;
    public static int indexo3 = 7;
    public static int indexo4 = 1;
    public static int indexo5 = 6;
    public static int indexo6 = 0;
    public static int indexo9 = 3;
    public static int indexoa = 55;
    public static int indexp = 4;
    public static int indexp0 = 8;
    public static int indexp1 = 14;
    public static int indexp2 = 5;
    public static int indexp3 = 8;
    public static int indexp4 = 2;
    public static int indexp5 = 7;
    public static int indexp6 = 1;
    public static int indexp7 = 2;
    public static int indexp9 = 4;
    public static int indexpa = 56;
    public static int indexq = 5;
    public static int indexq0 = 9;
    public static int indexq1 = 15;
    public static int indexq2 = 6;
    public static int indexq3 = 9;
    public static int indexq4 = 3;
    public static int indexq5 = 11;
    public static int indexq6 = 2;
    public static int indexq7 = 3;
    public static int indexq9 = 5;
    public static int indexqa = 57;
    public static int indexr = 6;
    public static int indexr1 = 16;
    public static int indexr2 = 7;
    public static int indexr3 = 10;
    public static int indexr4 = 4;
    /**
     * 12 is the first position past the end of styleableW0 only when that array shrinks below 13
     * entries. A field like this one stays valid only while the array it is used with keeps at
     * least value + 1 entries.
     */
    public static int indexr5 = 12;
    public static int indexr6 = 3;
    public static int indexr7 = 4;
    public static int indexr9 = 6;
    public static int indexra = 58;
    public static int indexs = 7;
    public static int indexs1 = 17;
    public static int indexs2 = 8;
    public static int indexs3 = 11;
    public static int indexs4 = 5;
    public static int indexs6 = 4;
    public static int indexs7 = 5;
    public static int indexs9 = 7;
    public static int indexsa = 59;
    public static int indext = 8;
    public static int indext0 = 0;
    public static int indext1 = 18;
    public static int indext2 = 9;
    public static int indext3 = 12;
    public static int indext4 = 6;
    public static int indext5 = 0;
    public static int indext7 = 6;
    public static int indext8 = 0;
    public static int indext9 = 8;
    public static int indexta = 60;
    public static int indexu0 = 1;
    public static int indexu1 = 19;
    public static int indexu2 = 10;
    public static int indexu3 = 15;
    public static int indexu4 = 7;
    public static int indexu5 = 1;
    public static int indexu6 = 0;
    public static int indexu8 = 1;
    public static int indexu9 = 9;
    public static int indexua = 61;
    public static int indexv0 = 2;
    public static int indexv1 = 20;
    public static int indexv2 = 11;
    public static int indexv3 = 16;
    public static int indexv4 = 8;
    public static int indexv5 = 2;
    public static int indexv6 = 1;
    public static int indexv7 = 0;
    public static int indexv8 = 2;
    public static int indexv9 = 10;
    /**
     * The index fields whose names end in a lower-case a step up by one from indexaa (41) to
     * indexua (61), then continue at 64 with this field. Changing that spacing is a change to the
     * positions callers read, not a renumbering.
     */
    public static int indexva = 64;
    public static int indexw = 0;
    public static int indexw1 = 21;
    public static int indexw2 = 12;
    public static int indexw4 = 9;
    public static int indexw5 = 3;
    public static int indexw6 = 2;
    public static int indexw7 = 2;
    public static int indexw8 = 3;
    public static int indexw9 = 11;
    public static int indexwa = 65;
    public static int indexx = 1;
    public static int indexx0 = 0;
    public static int indexx1 = 22;
    public static int indexx2 = 13;
    public static int indexx3 = 0;
    public static int indexx4 = 10;
    public static int indexx5 = 4;
    public static int indexx6 = 3;
    public static int indexx7 = 3;
    public static int indexx8 = 4;
    public static int indexx9 = 12;
    public static int indexxa = 66;
    public static int indexy = 2;
    public static int indexy0 = 1;
    public static int indexy1 = 23;
    public static int indexy2 = 14;
    public static int indexy4 = 11;
    public static int indexy5 = 6;
    public static int indexy6 = 4;
    public static int indexy7 = 4;
    public static int indexy8 = 5;
    public static int indexy9 = 13;
    public static int indexya = 67;
    public static int indexz0 = 2;
    public static int indexz1 = 24;
    public static int indexz2 = 15;
    public static int indexz3 = 0;
    public static int indexz4 = 12;
    public static int indexz5 = 7;
    public static int indexz6 = 5;
    public static int indexz7 = 5;
    public static int indexz8 = 6;
    public static int indexz9 = 14;
    /**
     * 68 is the last index field declared. From here on, each line builds one array once during
     * class initialization, and a reader of a field always gets that same array object unless the
     * field is reassigned.
     */
    public static int indexza = 68;
    /**
     * The array has 29 entries, valid at positions 0 to 28. Its length is fixed at creation, so
     * adding an id means assigning a new array to the field. Inserting an entry shifts every later
     * entry up by one, so any index used at or after that point must grow by one or it reads the
     * neighbouring id.
     */
    public static int[] styleablea = new int[]{2130968703, 2130968712, 2130968713, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130969057, 2130969086, 2130969087, 2130969123, 2130969257, 2130969265, 2130969274, 2130969275, 2130969279, 2130969304, 2130969333, 2130969466, 2130969685, 2130969749, 2130969761, 2130969762, 2130969957, 2130969961, 2130970123, 2130970140};
    /**
     * A single entry means only position 0 is valid. The same value also opens styleableS2,
     * styleableU3 and styleableL6, so in those arrays it is read at position 0 as well.
     */
    public static int[] styleableb = new int[]{16842931};
    public static int[] styleablec = new int[]{16843071};
    /**
     * Length zero: every indexed read throws, and a loop over the array runs no times. This is a
     * separate object from styleablez, since each new int[0] creates its own array, so comparing
     * the two with == gives false.
     */
    public static int[] styleabled = new int[0];
    /**
     * The array has 6 entries. Its first two values match styleablea at the same positions, but
     * 2130969257 sits at 3 here and at 13 in styleablea, and 2130969961 sits at 4 here and at 26
     * there.
     */
    public static int[] styleablee = new int[]{2130968703, 2130968712, 2130968876, 2130969257, 2130969961, 2130970140};
    public static int[] styleablef = new int[]{2130969152, 2130969313};
    public static int[] styleableg = new int[]{16842994, 2130968789, 2130968792, 2130969455, 2130969456, 2130969680, 2130969881, 2130969901};
    /**
     * Its contents equal those of styleablem8, but the two are distinct arrays. Writing an element
     * into one leaves the other unchanged, and Arrays.equals returns true for them while ==
     * returns false.
     */
    public static int[] styleableh = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] styleablei = new int[]{16842960, 16843161};
    public static int[] styleablej = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * 2130969123 sits at position 3 here, 12 in styleablea, 0 in styleableV2 and 1 in styleableW2.
     * A shared id value is therefore no reason to share an index field between arrays.
     */
    public static int[] styleablek = new int[]{16842964, 16843919, 16844096, 2130969123, 2130969153, 2130969444, 2130969445, 2130969446, 2130969946};
    public static int[] styleableu = new int[]{2130969937, 2130969938, 2130969942, 2130969943};
    public static int[] styleablev = new int[]{2130969436, 2130969437, 2130969438};
    /**
     * A second empty array: any index, including 0, throws ArrayIndexOutOfBoundsException, and its
     * length of zero is the only state a reader can rely on.
     */
    public static int[] styleablez = new int[0];
    public static int[] styleableA = new int[]{16843033, 2130969924, 2130970120, 2130970121};
    public static int[] styleableB = new int[]{16843074, 2130970113, 2130970114, 2130970115};
    public static int[] styleableC = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * The array has 22 entries, valid at positions 0 to 21. It begins with the same value as
     * styleableC, so position 0 reads 16842804 in both.
     */
    public static int[] styleableD = new int[]{16842804, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130969099, 2130969100, 2130969102, 2130969104, 2130969106, 2130969107, 2130969108, 2130969109, 2130969127, 2130969188, 2130969225, 2130969235, 2130969364, 2130969448, 2130970026, 2130970083};
    /**
     * This array has well over 74 entries, so every index value in the class (0 through 73) falls
     * inside it. A read here fails only if the field itself is reassigned or overwritten with a
     * shorter array.
     */
    public static int[] styleableE = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968664, 2130968665, 2130968666, 2130968667, 2130968692, 2130968760, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968794, 2130968795, 2130968822, 2130968833, 2130968889, 2130968890, 2130968891, 2130968893, 2130968894, 2130968895, 2130968896, 2130968921, 2130968923, 2130968945, 2130968991, 2130969082, 2130969083, 2130969084, 2130969089, 2130969094, 2130969114, 2130969115, 2130969120, 2130969121, 2130969122, 2130969274, 2130969296, 2130969451, 2130969452, 2130969453, 2130969454, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969715, 2130969716, 2130969717, 2130969748, 2130969750, 2130969774, 2130969776, 2130969777, 2130969778, 2130969825, 2130969829, 2130969830, 2130969831, 2130969912, 2130969913, 2130969971, 2130970049, 2130970051, 2130970052, 2130970053, 2130970055, 2130970056, 2130970057, 2130970058, 2130970071, 2130970072, 2130970143, 2130970144, 2130970146, 2130970147, 2130970190, 2130970205, 2130970206, 2130970207, 2130970208, 2130970209, 2130970210, 2130970211, 2130970212, 2130970213, 2130970214};
    /**
     * The array has 27 entries. Values 2130968716 through 2130968720 fill positions 2 to 6, but
     * 2130968722 follows at 7, so a position cannot be worked out from a value by subtraction; it
     * has to be counted.
     */
    public static int[] styleableF = new int[]{2130968690, 2130968704, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130969276, 2130969277, 2130969363, 2130969544, 2130969550, 2130969693, 2130969695, 2130970188, 2130970189};
    public static int[] styleableh0 = new int[]{16843065, 2130969262, 2130969305, 2130969310, 2130969592, 2130969871, 2130969874, 2130970156, 2130970159, 2130970166};
    public static int[] styleabler0 = new int[]{2130968624, 2130968714, 2130969123, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969266, 2130969587, 2130969684, 2130969707, 2130969709, 2130969710, 2130969788};
    public static int[] styleables0 = new int[]{16843072, 2130968965, 2130969327, 2130969837, 2130969845};
    /**
     * The array has 24 entries, so positions 0 to 23 are valid. Its first three values match
     * styleableo7 at the same positions, after which the two arrays diverge.
     */
    public static int[] styleablew0 = new int[]{16843039, 16843040, 16843840, 2130968714, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750, 2130968751, 2130968752, 2130969247, 2130969489, 2130969490, 2130969492, 2130969707, 2130969709, 2130969710, 2130969714, 2130969837, 2130969845, 2130969869};
    /**
     * A single entry, so only position 0 is valid. Any index field holding 1 or more throws on
     * this array.
     */
    public static int[] styleableU0 = new int[]{2130968668};
    public static int[] styleableV0 = new int[]{2130969773, 2130969868};
    public static int[] styleableW0 = new int[]{16843071, 16843072, 2130968798, 2130968799, 2130968800, 2130968802, 2130968803, 2130968804, 2130968982, 2130968983, 2130968985, 2130968986, 2130968988};
    public static int[] styleableY0 = new int[]{2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816};
    public static int[] styleablea1 = new int[]{16843016, 2130968819, 2130968820, 2130968821};
    /**
     * The array has 42 entries, so positions run from 0 to 41. The pair 2130969837 and 2130969845
     * sits at 37 and 38 here.
     */
    public static int[] styleableb1 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968825, 2130968826, 2130968830, 2130968831, 2130968834, 2130968835, 2130968836, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968849, 2130968850, 2130968851, 2130968853, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130969139, 2130969263, 2130969280, 2130969288, 2130969801, 2130969837, 2130969845, 2130969877, 2130970073, 2130970088};
    public static int[] styleableQ1 = new int[]{2130968824, 2130968845, 2130968846, 2130968847, 2130969833, 2130969902, 2130969903};
    public static int[] styleableY1 = new int[]{2130969306, 2130969308, 2130969309};
    public static int[] styleablec2 = new int[]{2130968865, 2130968868};
    public static int[] styleablef2 = new int[]{2130968866, 2130969521, 2130969834};
    /**
     * The array has 24 entries, valid from 0 to 23. It ends with 2130970142 at position 23.
     */
    public static int[] styleablej2 = new int[]{2130968880, 2130968881, 2130968882, 2130968989, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969170, 2130969238, 2130969549, 2130969814, 2130969816, 2130969947, 2130970123, 2130970125, 2130970126, 2130970136, 2130970139, 2130970142};
    public static int[] styleableI2 = new int[]{2130969374, 2130969375};
    public static int[] styleableL2 = new int[]{16843173, 16843551, 16844359, 2130968669, 2130969358};
    public static int[] styleableM2 = new int[]{16843015, 2130968786, 2130968796, 2130968797};
    /**
     * 2130969376 sits at position 55 here but at position 16 in styleableS3. The long run of ids
     * that this array shares with styleableO2, styleableQ2 and styleableS3 lines up by value, not
     * by position.
     */
    public static int[] styleableN2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968673, 2130968676, 2130968738, 2130968739, 2130968740, 2130968818, 2130968971, 2130968972, 2130969098, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969252, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969434, 2130969439, 2130969644, 2130969645, 2130969723, 2130969731, 2130969741, 2130969768, 2130969769, 2130969770, 2130970169, 2130970171, 2130970173, 2130970195};
    public static int[] styleableO2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968738, 2130968739, 2130968740, 2130968818, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968968, 2130968971, 2130968972, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969252, 2130969368, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969434, 2130969435, 2130969439};
    public static int[] styleableP2 = new int[]{2130968974, 2130969736};
    /**
     * This array matches styleableN2 up to position 12, then places 16843189 and 16843190 at 13
     * and 14. From there on the shared values sit two positions later than in styleableN2; for
     * example, 16843551 is at 13 there and at 15 here.
     */
    public static int[] styleableQ2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968673, 2130968676, 2130968738, 2130968739, 2130968740, 2130968818, 2130968967, 2130968971, 2130968972, 2130969077, 2130969098, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969252, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969418, 2130969419, 2130969420, 2130969421, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969434, 2130969439, 2130969644, 2130969645, 2130969723, 2130969731, 2130969741, 2130969770, 2130970171, 2130970173};
    public static int[] styleableR2 = new int[]{2130969357, 2130969945};
    public static int[] styleableS2 = new int[]{16842931, 2130969371, 2130969372, 2130969373, 2130969422, 2130969432, 2130969433};
    public static int[] styleableT2 = new int[]{2130968689, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969058, 2130969059, 2130969060, 2130969589};
    public static int[] styleableU2 = new int[]{2130968686, 2130968687, 2130968733, 2130968888, 2130969105, 2130969245, 2130969911, 2130970094};
    /**
     * The array holds one entry, so position 0 is its only valid index.
     */
    public static int[] styleableV2 = new int[]{2130969123};
    public static int[] styleableW2 = new int[]{2130968879, 2130969123, 2130969163, 2130969164, 2130969263, 2130969877, 2130969891};
    public static int[] styleabled3 = new int[]{2130968741, 2130968742};
    public static int[] styleableg3 = new int[]{16842766, 2130968714, 2130968715, 2130968759, 2130969123, 2130969139, 2130969178, 2130969179, 2130969263, 2130969278, 2130969547, 2130969756, 2130969801, 2130969837, 2130969845, 2130969877, 2130970182};
    /**
     * The array holds one entry, equal to the first entry of styleabled3. It is a separate object,
     * so changing one does not change the other.
     */
    public static int[] styleablew3 = new int[]{2130968741};
    public static int[] styleabley3 = new int[]{2130969344, 2130969449};
    public static int[] styleableB3 = new int[]{2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233};
    public static int[] styleableC3 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969224, 2130969234, 2130969235, 2130969236, 2130970178};
    public static int[] styleableD3 = new int[]{16843017, 16843264, 2130969240};
    /**
     * The array has three entries. styleableI3 on the next line lacks the middle value, so
     * position 1 reads 16842960 here but 16842961 there, even though both arrays hold 16842961.
     */
    public static int[] styleableH3 = new int[]{16842755, 16842960, 16842961};
    public static int[] styleableI3 = new int[]{16842755, 16842961};
    public static int[] styleableJ3 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] styleableK3 = new int[]{16843173, 16844052};
    public static int[] styleableL3 = new int[]{2130968671, 2130968753, 2130968778, 2130968990, 2130969046, 2130969297, 2130969298, 2130969299, 2130969300, 2130969705, 2130969803, 2130969804, 2130969811, 2130970198};
    public static int[] styleableM3 = new int[]{2130969489, 2130969490, 2130969492, 2130969707, 2130969709, 2130969710, 2130969712, 2130969714};
    public static int[] styleableN3 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969050, 2130969241, 2130969644, 2130969646, 2130970169, 2130970171, 2130970173};
    public static int[] styleableO3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969050, 2130969241, 2130969644, 2130969646, 2130970171, 2130970173, 2130970200, 2130970201, 2130970202, 2130970203, 2130970204};
    public static int[] styleableP3 = new int[]{2130969050, 2130969098, 2130969241, 2130969355, 2130969646, 2130969723, 2130969726, 2130969727, 2130969728, 2130969729, 2130969905, 2130970171};
    public static int[] styleableQ3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969050, 2130969241, 2130969644, 2130969646, 2130970171, 2130970173, 2130970199, 2130970200, 2130970201, 2130970202, 2130970203};
    public static int[] styleableR3 = new int[]{2130969241, 2130969646, 2130969647, 2130969648, 2130969696, 2130969698, 2130969699, 2130970175, 2130970176, 2130970177, 2130970192, 2130970193, 2130970194};
    /**
     * The array has 76 entries, valid from 0 to 75. Like styleablek9, it is long enough for every
     * index value declared above.
     */
    public static int[] styleableS3 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968738, 2130968739, 2130968740, 2130968818, 2130968971, 2130968972, 2130969252, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969434, 2130969439, 2130969545, 2130969552, 2130969591, 2130969595};
    public static int[] styleableT3 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969087, 2130969092, 2130969585, 2130969875};
    public static int[] styleableU3 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static int[] styleableV3 = new int[]{2130969303, 2130969307, 2130970165};
    public static int[] styleableW3 = new int[]{16843436, 16843437};
    public static int[] styleableX3 = new int[]{2130968705, 2130968706, 2130968707, 2130968708, 2130968714};
    public static int[] styleabled4 = new int[]{2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498};
    public static int[] styleablee4 = new int[]{16843296, 16843916, 2130969113, 2130969897, 2130969898, 2130969899, 2130969900};
    public static int[] styleablem4 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968714, 2130968715, 2130969000, 2130969123, 2130969279, 2130969281, 2130969283, 2130969286, 2130969289, 2130969290, 2130969801, 2130969837, 2130969845, 2130969949, 2130969950, 2130970141};
    public static int[] styleableH4 = new int[]{16842766, 2130968823, 2130969833, 2130969903};
    public static int[] styleableM4 = new int[]{16843277, 2130968714, 2130969064, 2130969065, 2130969066, 2130969067, 2130969690, 2130969775, 2130970215, 2130970216, 2130970217};
    public static int[] styleableW4 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969325, 2130969337, 2130969338, 2130969345, 2130969346, 2130969351};
    public static int[] styleableh5 = new int[]{16843237, 2130968801, 2130968825, 2130968827, 2130968828, 2130968829, 2130968830, 2130969801, 2130969837, 2130969845, 2130969939, 2130969949, 2130969950};
    public static int[] styleables5 = new int[]{16843015, 2130968786, 2130968788, 2130968790, 2130968791, 2130968796, 2130968817, 2130968832, 2130969141, 2130969148, 2130970184};
    public static int[] styleableD5 = new int[]{2130969940, 2130969941};
    public static int[] styleableE5 = new int[]{2130969088, 2130969090, 2130969091, 2130969093, 2130969365};
    public static int[] styleableF5 = new int[]{2130968796, 2130970184};
    /**
     * These two ids also appear next to each other, in this order, in arrays such as styleablew0,
     * styleableb1, styleableg3 and styleableZ7. They may sit at different positions in each.
     */
    public static int[] styleableI5 = new int[]{2130969837, 2130969845};
    public static int[] styleableL5 = new int[]{2130970098, 2130970099, 2130970100, 2130970101, 2130970160, 2130970161, 2130970162};
    /**
     * This array differs from styleableQ5 only in its first entry, so positions 1 and 2 read the
     * same values in both arrays while position 0 does not.
     */
    public static int[] styleableM5 = new int[]{16843958, 16844159, 2130969448};
    public static int[] styleableQ5 = new int[]{16842804, 16844159, 2130969448};
    public static int[] styleableU5 = new int[]{2130968714, 2130968867, 2130969356};
    public static int[] styleableY5 = new int[]{2130969467, 2130969469, 2130969684, 2130969958, 2130970124};
    public static int[] styleablee6 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] styleablef6 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968670, 2130968975, 2130969289, 2130969290, 2130969694, 2130969872, 2130970149};
    public static int[] styleableg6 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969755, 2130969951};
    public static int[] styleableh6 = new int[]{2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603};
    public static int[] styleablei6 = new int[]{2130968673, 2130968676, 2130969098, 2130969643, 2130969645, 2130969723, 2130969768, 2130969769, 2130969770, 2130970171};
    public static int[] styleablej6 = new int[]{2130969697, 2130969700};
    public static int[] styleablek6 = new int[]{2130968683, 2130969047, 2130969368, 2130969604, 2130969644, 2130969878};
    public static int[] styleablel6 = new int[]{2130969068, 2130969369};
    public static int[] styleablem6 = new int[]{2130970022, 2130970023, 2130970024};
    public static int[] styleablen6 = new int[]{16843093, 16843097, 16843173, 2130969488, 2130969837};
    public static int[] styleablet6 = new int[]{2130968615, 2130968714, 2130969123, 2130969323, 2130969324, 2130969329, 2130969330, 2130969334, 2130969335, 2130969336, 2130969348, 2130969349, 2130969350, 2130969351, 2130969362, 2130969586};
    public static int[] styleableK6 = new int[]{2130969256, 2130969332, 2130969588, 2130969707, 2130969712, 2130969714, 2130969837, 2130969845};
    public static int[] styleableL6 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968762, 2130969090, 2130969091, 2130969111, 2130969123, 2130969256, 2130969324, 2130969326, 2130969328, 2130969329, 2130969330, 2130969331, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969347, 2130969349, 2130969351, 2130969352, 2130969586, 2130969837, 2130969845, 2130969952, 2130969953, 2130969954, 2130969955, 2130970150};
    public static int[] styleableM6 = new int[]{2130968864, 2130970020};
    public static int[] styleableN6 = new int[]{2130968691, 2130969095, 2130969096, 2130969097, 2130969447, 2130969541, 2130969551, 2130969649, 2130969688, 2130969702, 2130969802, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130970151, 2130970152, 2130970153};
    public static int[] styleableO6 = new int[]{16843126, 16843465, 2130969704};
    public static int[] styleableP6 = new int[]{2130969936};
    public static int[] styleableQ6 = new int[]{16842972, 16843551, 2130969410, 2130969644, 2130970195};
    public static int[] styleableR6 = new int[]{2130969521};
    public static int[] styleableT6 = new int[]{2130969593, 2130970187};
    public static int[] styleableU6 = new int[]{2130969706, 2130969713};
    public static int[] styleableV6 = new int[]{16842948, 16842987, 16842993, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969370, 2130969795, 2130969910, 2130969925};
    public static int[] styleableX6 = new int[]{2130969315};
    public static int[] styleableY6 = new int[]{2130968748};
    public static int[] styleablea7 = new int[]{16842804, 16843087, 16843088, 2130968714, 2130969069, 2130969072, 2130969123, 2130969239, 2130969264, 2130969684, 2130969772, 2130969949, 2130969950, 2130970122};
    public static int[] styleableb7 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968674, 2130968675, 2130968693, 2130968702, 2130968714, 2130968869, 2130968964, 2130969071, 2130969249, 2130969256, 2130969264, 2130969291, 2130969367, 2130969771, 2130969772, 2130969822, 2130969823, 2130969824, 2130969956, 2130969967, 2130970183, 2130970196};
    /**
     * The array has 10 entries. Values run 2130968995 to 2130968999 at positions 0 to 4, then jump
     * to 2130969001 at position 5, so reading by an assumed consecutive numbering would be off by
     * one.
     */
    public static int[] styleablec7 = new int[]{2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005};
    public static int[] styleablen7 = new int[]{2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130969837, 2130969845, 2130969949, 2130969950};
    public static int[] styleableo7 = new int[]{16843039, 16843040, 16843840, 2130968714, 2130968743, 2130968994, 2130969837, 2130969845};
    public static int[] styleableu7 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969253, 2130969254, 2130969360, 2130969361, 2130969594, 2130970095, 2130970096, 2130970097, 2130970102, 2130970103, 2130970104, 2130970108, 2130970109, 2130970110, 2130970111, 2130970112, 2130970116, 2130970117, 2130970118, 2130970156, 2130970157, 2130970158, 2130970163, 2130970164, 2130970165};
    public static int[] styleableY7 = new int[]{2130969907, 2130969908, 2130969909};
    public static int[] styleableZ7 = new int[]{16843039, 2130968613, 2130968677, 2130968709, 2130968714, 2130968715, 2130969123, 2130969542, 2130969837, 2130969845};
    public static int[] styleablek8 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969749};
    public static int[] styleablel8 = new int[]{16842960, 2130968973};
    /**
     * Arrays with equal contents elsewhere here are still separate objects, each built by its own
     * initializer during class setup. This array can be reassigned or edited without touching any
     * other.
     */
    public static int[] styleablem8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] styleablen8 = new int[]{16843161};
    public static int[] styleableo8 = new int[]{2130969073};
    public static int[] styleablep8 = new int[]{16843044, 16843045, 16843074, 2130969880, 2130969918, 2130969969, 2130969970, 2130969972, 2130970105, 2130970106, 2130970107, 2130970155, 2130970167, 2130970168};
    public static int[] styleableq8 = new int[]{2130970184};
    public static int[] styleabler8 = new int[]{16842754, 16842994, 16843087};
    /**
     * The array has 27 entries, valid from 0 to 26. Most of its values are consecutive, but the
     * skips near the end mean the last entry, 2130970001, sits at position 26 rather than at the
     * position consecutive numbering would give.
     */
    public static int[] styleables8 = new int[]{2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969996, 2130969997, 2130969999, 2130970000, 2130970001};
    public static int[] styleableU8 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969225, 2130969235, 2130970026, 2130970083};
    public static int[] styleablei9 = new int[]{2130970078};
    /**
     * The array has exactly 74 entries, valid from 0 to 73. The highest index value in the class,
     * 73, therefore reads the last one, 2130969966. Any array shorter than this rejects at least
     * indexEa.
     */
    public static int[] styleablek9 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969048, 2130969049, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969149, 2130969150, 2130969154, 2130969258, 2130969259, 2130969260, 2130969261, 2130969270, 2130969271, 2130969272, 2130969273, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969733, 2130969734, 2130969735, 2130969752, 2130969753, 2130969754, 2130969837, 2130969845, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969964, 2130969965, 2130969966};
    public static int[] styleableFa = new int[]{16842804, 2130969137, 2130969138};
    public static int[] styleableJa = new int[]{16842927, 16843072, 2130968787, 2130968877, 2130968878, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130969466, 2130969468, 2130969543, 2130969586, 2130969682, 2130969683, 2130969749, 2130969957, 2130969959, 2130969960, 2130970123, 2130970130, 2130970131, 2130970132, 2130970133, 2130970134, 2130970135, 2130970137, 2130970138};
    public static int[] styleableKa = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968714, 2130969876};
    public static int[] styleableUa = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970169};
    public static int[] styleableVa = new int[]{16842960, 2130968699, 2130968969, 2130968970, 2130969116, 2130969369, 2130969641, 2130969723, 2130969926, 2130970170, 2130970172};
    public static int[] styleableWa = new int[]{2130968973, 2130969784, 2130969785, 2130969786, 2130969787};
    public static int[] styleableXa = new int[]{16842752, 16842970, 2130969708, 2130969711, 2130970093};
    public static int[] styleableYa = new int[]{16842964, 2130968714, 2130968715};
    /**
     * A single entry, so only position 0 is valid. The same value opens styleableN2, styleableO2,
     * styleableQ2 and styleableS3.
     */
    public static int[] styleableZa = new int[]{16842948};
    /**
     * The array has three entries, valid from 0 to 2. Its first value, 16842960, is also the first
     * entry of styleablei, styleablel8 and styleableVa.
     */
    public static int[] styleableab = new int[]{16842960, 16842994, 16842995};
}
