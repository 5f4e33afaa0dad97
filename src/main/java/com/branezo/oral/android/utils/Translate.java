package com.branezo.oral.android.utils;

/**
 * 程序功能：该类主要将英文数字转换成阿拉伯数字，如：将three转换成3等等
 */

public class Translate {
    /**
     * 功能：将英文数字转换成阿拉伯数字如：将three元转换成3元
     * @param english
     * @return
     * @throws Exception
     */
    public static int englishT0Arab(String english)throws Exception{
        // z[i] stands for (i + 2) * 10, and h holds the multiplier words.
        String x[]={"zero","one","two","three","four","five","six","seven","eight","nine"};
        String y[]={"ten","eleven","twelve","thirteen","fourteen","fifteen","sixteen","seventeen","eighteen","nineteen"};
        String z[]={"twenty","thirty","forty","fifty","sixty","seventy","eighty","ninety"};
        String h[]={"hundred","thousand","million"};
        String str=english;
        //通过空格拆分
        String word[]=str.split("\\s+");
        //上一个单词得到的数字
        int progress=0;
        int sum=0;
        //上一个thousand/million之后sum的起点
        int base=0;
        // Input is split on whitespace and then on hyphens. Every token must match a table word or
        // an Exception is thrown, which includes the empty token from empty input or leading
        // spaces. "two hundred thirty-four" gives 234.
        for(int j = 0; j< word.length; j++){
            //存储数字
            int w=0;
            //再通过-拆分
            String word1[]=word[j].split("-");
            for(int k=0;k<word1.length;k++){
                boolean bool=false;
                //判断前10个数字(zero~nine)是否有数字
                for(int i=0;i<10;i++){
                    if(word1[k].equals(x[i])){
                        w+=i;
                        bool=true;
                        break;
                    }else if(word1[k].equals(y[i])){
                        w=w+i+10;
                        bool=true;
                        break;
                    }
                }
                for(int i=0;i<8;i++){
                    if(word1[k].equals(z[i])){
                        w=i*10+w+20;
                        bool=true;
                        break;
                    }
                }
                //判断是否有Hundred等等出现
                for(int i=0;i<3;i++){
                    if(word1[k].equals(h[i])){
                        // t is the previous word's value for hundred, or the whole group since the
                        // last thousand/million otherwise, already added to sum. After multiplying,
                        // t is subtracted so it is not counted twice: "two hundred" adds 2,
                        // subtracts 2, then adds 200.
                        int t=i==0?progress:sum-base;
                        if(i==0)
                            progress=t*100;
                        else if(i==1)
                            progress=t*1000;
                        else if(i==2)
                            progress=t*1000000;
                        w=progress;
                        if(w>=100)
                            sum-=t;
                        if(i>0)
                            base=sum+progress;
                        bool=true;
                        break;
                    }
                }
                // progress carries the last token's value to a following "hundred".
                progress=w;
                if(!bool){
                    throw new Exception("无法转换对应的数字:"+word1[k]);
                }
            }
            // Sums are int, and large "million" products wrap without error.
            sum+=progress;
        }
        return sum;
    }

    /**测试程序*/
    public static void main(String[] args) {
        try {
            // "and" is in no table, so this call throws and prints the stack trace.
            System.out.println("返回的数字为:"+Translate.englishT0Arab("twenty-four and thirty"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
